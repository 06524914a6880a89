/*
 * Bus event carrying a result code; post() sends this instance on the default greenrobot EventBus
 * so that subscribers receive it.
 */
package com.belderex.view.eventbus;

import org.greenrobot.eventbus.EventBus;

public class IncomeResultInfo implements IBusObject {

    private int resultCode;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public void post() {
        EventBus.getDefault().post(this);
    }
}
