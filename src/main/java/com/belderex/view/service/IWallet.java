/*
 * Sends the wallet requests: income and expense history, withdrawal history, payout accounts,
 * withdrawal password and balance. Each static method builds one MOKHttp request, adds its
 * arguments as string parameters and hands the IStringBack to excute. No state is shared between
 * calls.
 */
package com.belderex.view.service;

import android.content.Context;

import com.belderex.view.api.IStringBack;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;


public class IWallet {
    /**
     * pageSize is fixed at 100, so only page varies; page 2 is sent as page=2 with pageSize=100.
     */
    public static void getInOutDetail(Context act, String user_id, int page, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiWallet.InOut)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", 100 + "")
                .showLoading(act, "加载数据")
                .excute(callBack);

    }


    /**
     * Same pattern as getInOutDetail but with pageSize fixed at 10, and with the default loading
     * indicator.
     */
    public static void getCashDetail(Context act, String user_id, int page, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiWallet.GetCash)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", 10 + "")
                .showLoading(act)
                .excute(callBack);

    }

    /**
     * Sends only user_id, with no loading indicator.
     */
    public static void getAccountList(Context act, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiWallet.GetAccountList)
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    /**
     * bank_id is an int turned into its decimal string, and number is sent under the key
     * account_number.
     */
    public static void addAccount(Context act, String user_id, String name, String tel, String number, int bank_id, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiWallet.AddAccount)
                .addParams("user_id", user_id)
                .addParams("name", name)
                .addParams("tel", tel)
                .addParams("account_number", number)
                .addParams("bank_id", bank_id + "")
                .excute(callBack);

    }

    /**
     * Deletes by account_id alone; no user_id goes with the request.
     */
    public static void deleteAccout(Context act, String account_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiWallet.deleteAccount)
                .addParams("account_id", account_id)
                .excute(callBack);

    }


    /**
     * Changing the password needs the old cash_passwd plus newPWD, whereas settingCashWord sends
     * only newPWD.
     */
    public static void changeCashWord(Context act, String user_id, String cash_passwd, String newPwd, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiWallet.UpdateWord)
                .addParams("user_id", user_id)
                .addParams("cash_passwd", cash_passwd)
                .addParams("newPWD", newPwd)
                .excute(callBack);

    }

    /**
     * The cash_passwd argument is sent under the key newPWD, not cash_passwd.
     */
    public static void settingCashWord(Context act, String user_id, String cash_passwd, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiWallet.SettingWord)
                .addParams("user_id", user_id)
                .addParams("newPWD", cash_passwd)
                .excute(callBack);

    }


    /**
     * Sends user_id and attaches a loading indicator with its own text.
     */
    public static void getWalletBalance(Context act, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiWallet.GetBalance)
                .addParams("user_id", user_id)
                .showLoading(act, "获取余额...")
                .excute(callBack);

    }

}
