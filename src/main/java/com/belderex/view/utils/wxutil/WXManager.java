/*
 * Callback base for WXLoginUtil. The two result methods do nothing unless overridden, while
 * onRequestFailed is abstract, so every subclass must handle failures.
 */
package com.belderex.view.utils.wxutil;

import java.util.List;

/**
 * WXLoginUtil 的回调，只需重写用到的方法；都在主线程回调
 */
public abstract class WXManager {

    public void getRefreshTokenResult(String accessToken, String expires_in, int errcode, String refresh_token, String openid) {
    }

    public void getUserInfoResult(String openId, String nickName, int sex, String country, String province, String city, String headImgUrl, List<String> privilegeList, String unionid) {
    }

    public abstract void onRequestFailed(Exception e);
}
