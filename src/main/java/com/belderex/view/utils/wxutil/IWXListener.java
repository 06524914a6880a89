/*
 * Callback set for one WeChat authorization: granted with a code, refused, or cancelled.
 */
package com.belderex.view.utils.wxutil;

/**
 * 微信授权结果，由 WXEntryActivity 回调
 */
public interface IWXListener {

    void requestOK(String code);

    void requestRefuse();

    void requestCancel();
}
