/*
 * Contract the web presenter drives: its getters supply the ids, names and context the presenter
 * needs for requests and intents, and the remaining methods receive results such as subscription
 * state, like counts, collect outcomes, share outcomes and load failures.
 */
package com.belderex.view.webview;

import android.content.Context;

public interface IWebView {
    public void showShareBtn(boolean isExit);

    public String getColumnID();

    public String getArticleID();

    public String getColumnName();

    public String getArticleName();

    public String getUserID();

    public void getSpecialColumnSuccess(boolean isSubscribe);

    public void getArticleSuccess(boolean isSubscribe);

    public void getColumnSuccess(boolean isSubscribe);

    public void getDateFailed(String error);

    public void shareNoClient();

    public void shareCancel();

    public void subscribe(String subscriberPay);

    public void doPointSuccess(String s);

    public void doPointFailed(String error);

    public void doPointCount(String count);

    public void collectSuccess(boolean isCollectSuccess);

    public void cancelCollectSuccess();

    public void collectFailed(String error);

    public void cancelCollectFailed(String error);

    public void setColumnMoney(String subscriberPayStr);

    public void setArticleMoney(String subscriberPayStr);

    public void setColumnId(String columnId);

    /**
     * WebPresenterImpl also casts this context to Activity for the login redirect, so
     * implementations must return an Activity.
     */
    public Context getContext();
}
