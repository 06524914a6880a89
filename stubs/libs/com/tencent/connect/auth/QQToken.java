// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect): acts as an installed QQ that
// approves every sign-in; answers come on the main thread.
package com.tencent.connect.auth;

/**
 * The signed-in session: access token and the user's open id.
 */
public class QQToken {

    public String accessToken;
    public String openId;
}
