/*
 * One bank account in the wallet list, with id, bank logo, bank name and account number as
 * strings, plus a selection flag kept only on the client.
 */
package com.belderex.view.model;

public class WalletBankItem {

    private String account_id;
    private String bank_img;
    private String bank_name;
    private String account_number;
    //列表中的选中状态，不来自服务器
    private boolean select;

    public String getAccount_id() {
        return account_id;
    }

    public String getBank_img() {
        return bank_img;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getAccount_number() {
        return account_number;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * Only flips this item's flag; nothing here tells the server or clears the flags of other
     * items.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }
}
