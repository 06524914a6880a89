/*
 * Sends the requests behind the user's own account screens: messages, collections, followed
 * authors, password and name changes, avatar upload, income history, invite code, questions to
 * authors, recharge, about and contact. Each static method builds one MOKHttp request, adds its
 * arguments as string parameters and calls excute with the caller's IStringBack. Most also attach
 * a loading indicator through the Context. The methods share no state and need no call order. Many
 * take a token and user_id that the caller must supply.
 */
package com.belderex.view.service;

import android.content.Context;

import com.belderex.view.api.IStringBack;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;

import java.io.File;


public class IMy {
    /**
     * Sends user_id and token to the BASE_URL-prefixed Message path with a loading indicator
     * through act.
     */
    public static void getMessageList(Context act, String token, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMy.Message)
                .addParams("user_id", user_id)
                .addParams("token", token)
                .showLoading(act, "获取数据中...")
                .excute(callBack);
    }


    /**
     * Paged like the other list calls: page and pageSize become decimal strings, and the token is
     * sent with them.
     */
    public static void getMyCollectionList(Context act, String user_id, String token, int page, int pageSize, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMy.MyCollection)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .addParams("token", token)
                .showLoading(act, "获取数据中...")
                .excute(callBack);

    }

    /**
     * Targets ApiMy.CancelCollection, sending article_id with user_id and token.
     * IColumn.cancelCollection uses a separate ApiColumn constant and sends no token.
     */
    public static void deleteArticle(Context act, String user_id, String token, String article_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMy.CancelCollection)
                .addParams("user_id", user_id)
                .addParams("article_id", article_id)
                .addParams("token", token)
                .showLoading(act, "获取数据中...")
                .excute(callBack);
    }

    /**
     * The size argument is sent under the key pageSize, so size 20 with page 1 gives page=1 and
     * pageSize=20.
     */
    public static void getMyAttention(Context act, String user_id, int page,int size,String token, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMy.MyAttention)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", size+ "")
                .addParams("token", token)
                .showLoading(act, "获取数据中...")
                .excute(callBack);

    }

    /**
     * Sends author_id, token and user_id to ApiMy.CancelAttention with a loading indicator.
     */
    public static void cancelAttention(Context act, String user_id, String token, String author_id,IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMy.CancelAttention)
                .addParams("author_id", author_id)
                .addParams("token", token)
                .addParams("user_id", user_id)
                .showLoading(act, "取消中...")
                .excute(callBack);

    }

    /**
     * Sends the same three keys as cancelAttention; only the endpoint differs, and here it is
     * ApiMain.Attention rather than an ApiMy constant.
     */
    public static void addAttention(Context act, String user_id, String token, String author_id,IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.Attention)
                .addParams("author_id", author_id)
                .addParams("token", token)
                .addParams("user_id", user_id)
                .showLoading(act, "取消中...")
                .excute(callBack);

    }

    /**
     * The current password goes under passwd and the new one under newPWD. Both travel as plain
     * request parameters, and nothing here compares them.
     */
    public static void updatePasswd(Context act, String user_id, String passwd, String newPwd,IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMy.UpDatePasswd)
                .addParams("user_id", user_id)
                .addParams("passwd", passwd)
                .addParams("newPWD", newPwd)
                .showLoading(act, "登录中...")
                .excute(callBack);

    }

    /**
     * The new user_name is forwarded as given, with token and user_id, in a POST.
     */
    public static void modifyName(Context act, String user_name, String token, String user_id,IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMy.ModifyName)
                .addParams("user_name", user_name)
                .addParams("token", token)
                .addParams("user_id", user_id)
                .showLoading(act, "修改中...")
                .excute(callBack);

    }


    /**
     * Uploads the file at the local path head_img as a part named head_img, with no loading
     * indicator. The uploaded name is the current time in milliseconds plus ".jpg", so a
     * millisecond value of 1234 gives "1234.jpg". new File throws NullPointerException when
     * head_img is null.
     */
    public static void updateHeadImg(Context act, String user_id, String head_img,IStringBack callBack) {
        String filename = System.currentTimeMillis() + ".jpg";
        MOKHttp
                .post(Constants.URL.ApiMy.UpDateHeadImg)
                .addParams("user_id", user_id)
                .upFile("head_img", filename, new File(head_img))
                .excute(callBack);

    }


    /**
     * Paged income and cost history: size goes out under the key pageSize, the same way as
     * getMyAttention.
     */
    public static void getMyIncomeCost(Context act, String user_id, int page,int size,String token, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMy.IncomeCost)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", size + "")
                .addParams("token", token)
                .showLoading(act, "请求中...")
                .excute(callBack);

    }


    /**
     * Posts the invite_code with user_id and token, and attaches a loading indicator.
     */
    public static void updateInviteCode(Context act, String user_id,String token,String invite_code,IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMy.InviteCode)
                .addParams("user_id", user_id)
                .addParams("token", token)
                .addParams("invite_code", invite_code)
                .showLoading(act, "请求中...")
                .excute(callBack);

    }

    /**
     * Posts a question for an author to ApiMain.ChatByNumber, carrying user_id, token, question
     * and author_id.
     */
    public static void chatByNumber(Context act, String user_id,String token,String question,String author_id,IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMain.ChatByNumber)
                .addParams("user_id", user_id)
                .addParams("token", token)
                .addParams("question", question)
                .addParams("author_id", author_id)
                .showLoading(act, "请求中...")
                .excute(callBack);
    }

    /**
     * Sends the same fields as chatByNumber plus start_date and end_date. The dates are forwarded
     * as strings in whatever format the caller built them.
     */
    public static void chatByTime(Context act, String user_id, String token, String question, String author_id, String start_date, String end_date, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMain.ChatByTime)
                .addParams("user_id", user_id)
                .addParams("token", token)
                .addParams("question", question)
                .addParams("author_id", author_id)
                .addParams("start_date", start_date)
                .addParams("end_date", end_date)
                .showLoading(act, "请求中...")
                .excute(callBack);
    }

    /**
     * money and type are passed through as strings, and no amount check is made before the POST.
     */
    public static void recharge(Context act, String user_id, String money, String type, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.BASE_URL + Constants.URL.ApiMy.Recharge)
                .addParams("user_id", user_id)
                .addParams("money", money)
                .addParams("type", type)
                .showLoading(act, "请求中...")
                .excute(callBack);
    }


    /**
     * Plain GET with no parameters and no loading indicator.
     */
    public static void about(Context act, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMy.About)
                .excute(callBack);
    }

    /**
     * Sends only user_id, and attaches a loading indicator through act.
     */
    public static void contactUs(Context act, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMy.CustomerUS)
                .showLoading(act, "加载中...")
                .addParams("user_id", user_id)
                .excute(callBack);
    }

}
