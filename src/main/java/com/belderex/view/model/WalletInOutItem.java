/*
 * Holds one wallet trade's amount, type, status and date as strings, the same four fields as
 * BillItem; getters only, so unset values read null.
 */
package com.belderex.view.model;

public class WalletInOutItem {

    private String trade_money;
    private String trade_type;
    private String trade_status;
    private String trade_date;

    public String getTrade_money() {
        return trade_money;
    }

    public String getTrade_type() {
        return trade_type;
    }

    public String getTrade_status() {
        return trade_status;
    }

    public String getTrade_date() {
        return trade_date;
    }
}
