/*
 * Bus event carrying an integer type, with TYPE_ONCE and TYPE_TIME as the named values.
 */
package com.belderex.view.eventbus;

public class ChatInfo implements IBusObject {

    public static final int TYPE_ONCE = 1;
    public static final int TYPE_TIME = 2;

    public int type;

    public ChatInfo(int type) {
        this.type = type;
    }

    @Override
    public void post() {

    }
}
