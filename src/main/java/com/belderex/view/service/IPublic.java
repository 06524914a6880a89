/*
 * Sends the sign-in and account-setup requests: login, registration, password reset, third-party
 * binding, token fetch and phone verification codes. Each static method builds a MOKHttp GET or
 * POST, adds the given fields as parameters and passes the IStringBack to excute, keeping no
 * state. Several methods share the keys open_id, open_head_img and login_type, spelled the same
 * way in each.
 */
package com.belderex.view.service;

import android.content.Context;

import com.belderex.view.api.IStringBack;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;


public class IPublic {
    /**
     * The password is sent under the key password, while registerAccount and resetPassword use
     * newPWD. A loading indicator is attached through act.
     */
    public static void login(Context act, String tel, String psd, IStringBack callBack) {
        String loginUrl = Constants.URL.BASE_URL + Constants.URL.ApiPublic.Login;
        MOKHttp
                .post(loginUrl)
                .addParams("tel", tel)
                .addParams("password", psd)
                .showLoading(act, "登录中...")
                .excute(callBack);

    }

    /**
     * Posts the token to the same BASE_URL plus Banner path that IMain.getBanner reads with a GET
     * and no token.
     */
    public static void main(Context act, String token, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMain.Banner)
                .addParams("token", token)
                .excute(callBack);

    }

    /**
     * Sends the chosen password as newPWD along with the verification code, the invite code and
     * the third-party fields. Each value is forwarded exactly as the caller passes it.
     */
    public static void registerAccount(Context act, String tel, String password, String code, String invite_code, String open_id,
                                       String open_head_img, String login_type, IStringBack callBack) {
        String loginUrl = Constants.URL.BASE_URL + Constants.URL.ApiPublic.Register;
        MOKHttp
                .post(loginUrl)
                .addParams("tel", tel)
                .addParams("code", code)
                .addParams("invite_code", invite_code)
                .addParams("newPWD", password)
                .addParams("open_id", open_id)
                .addParams("open_head_img", open_head_img)
                .addParams("login_type", login_type)
                .excute(callBack);
    }

    /**
     * Sends tel, the new password under newPWD and the verification code.
     */
    public static void resetPassword(Context act, String tel, String newPWD, String code, IStringBack callBack) {
        String loginUrl = Constants.URL.BASE_URL + Constants.URL.ApiPublic.ResetPassword;
        MOKHttp
                .post(loginUrl)
                .addParams("tel", tel)
                .addParams("newPWD", newPWD)
                .addParams("code", code)
                .excute(callBack);
    }

    /**
     * The BindThirdLogin constant is used without BASE_URL; only open_id and login_type are sent.
     */
    public static void bindThirdLogin(Context act, String open_id, String login_type, IStringBack callBack) {
        String loginUrl = Constants.URL.ApiPublic.BindThirdLogin;
        MOKHttp
                .post(loginUrl)
                .addParams("open_id", open_id)
                .addParams("login_type", login_type)
                .excute(callBack);
    }

    /**
     * bindQQ and bindWX send identical fields and differ only in the AccountSafe URL constant they
     * post to.
     */
    public static void bindQQ(Context act, String tel, String open_id, String open_head_img, IStringBack callBack) {
        String loginUrl = Constants.URL.AccountSafe.bindQQ;
        MOKHttp
                .post(loginUrl)
                .addParams("tel", tel)
                .addParams("open_id", open_id)
                .addParams("open_head_img", open_head_img)
                .excute(callBack);
    }

    public static void bindWX(Context act, String tel, String open_id, String open_head_img, IStringBack callBack) {
        String loginUrl = Constants.URL.AccountSafe.bindWX;
        MOKHttp
                .post(loginUrl)
                .addParams("tel", tel)
                .addParams("open_id", open_id)
                .addParams("open_head_img", open_head_img)
                .excute(callBack);
    }

    /**
     * Posts with no parameters and takes no Context; the token comes back only through the
     * callback.
     */
    public static void getToken(IStringBack callBack) {
        String getTokenUrl = Constants.URL.ApiPublic.GetToken;
        MOKHttp.post(getTokenUrl)
                .excute(callBack);
    }

    /**
     * is_register is fixed to "1" here and to "0" in getVerifyCode; that flag is the only
     * difference between the two.
     */
    public static void getVerifyCodeRegist(String tel, IStringBack callBack) {
        String getTokenUrl = Constants.URL.ApiPublic.GetVerifyCode;
        MOKHttp.get(getTokenUrl)
                .addParams("tel", tel)
                .addParams("is_register", "1")
                .excute(callBack);
    }

    public static void getVerifyCode(String tel, IStringBack callBack){
        String getTokenUrl = Constants.URL.ApiPublic.GetVerifyCode;
        MOKHttp.get(getTokenUrl)
                .addParams("tel", tel)
                .addParams("is_register", "0")
                .excute(callBack);
    }

    /**
     * Posts the tel and the code the user entered to the VerifyCode endpoint.
     */
    public static void verifyCode(String tel, String code, IStringBack callBack){
        String getTokenUrl = Constants.URL.ApiPublic.VerifyCode;
        MOKHttp.post(getTokenUrl)
                .addParams("tel", tel)
                .addParams("code", code)
                .excute(callBack);
    }

    /**
     * type is the int login type, sent as a string under login_type, so 2 becomes "2". It is
     * posted together with the phone, code and third-party ids.
     */
    public static void isRegistPhone(Context context, String tel, String code, String openid, String openhead, int type, IStringBack callBack){
        String getTokenUrl = Constants.URL.ApiPublic.IsRegister;
        MOKHttp.post(getTokenUrl)
                .addParams("tel", tel)
                .addParams("code", code)
                .addParams("open_id", openid)
                .addParams("open_head_img", openhead)
                .addParams("login_type", type+"")
                .excute(callBack);
    }


}
