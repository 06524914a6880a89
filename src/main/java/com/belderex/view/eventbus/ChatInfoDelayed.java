/*
 * Bus event holding only an integer type, set when it is constructed.
 */
package com.belderex.view.eventbus;

public class ChatInfoDelayed implements IBusObject {
    public int type;

    public ChatInfoDelayed(int type) {
        this.type = type;
    }

    @Override
    public void post() {

    }
}
