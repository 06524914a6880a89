/*
 * Bus event with no payload that posts itself on the default EventBus.
 */
package com.belderex.view.eventbus;

import org.greenrobot.eventbus.EventBus;

public class RefreshSubscribe implements IBusObject {

    @Override
    public void post() {
        EventBus.getDefault().post(this);
    }
}
