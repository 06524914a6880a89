/*
 * Extends the page actions with the presenter's load, share, like, collect and comment operations,
 * implemented by WebPresenterImpl.
 */
package com.belderex.view.webview;

public interface IWebPresenter extends IWebAction {
    String getDate(int type);

    boolean share();

    void freeRead();

    void subscribe();

    void point();

    void collect();

    void unCollect();

    boolean note();

    @Override
    void onComplaint();

    String getColumnId();
}
