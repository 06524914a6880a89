/*
 * Wraps the column-related server requests as static methods. Each builds one MOKHttp GET or POST,
 * attaches its arguments as named string parameters and hands the caller's IStringBack to excute.
 * No state is kept between calls, so the methods can be called in any order and each request
 * stands alone. Integer arguments are turned into strings with + "" before being added.
 */
package com.belderex.view.service;

import android.content.Context;

import com.belderex.view.api.IStringBack;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;


public class IColumn {

    /**
     * Requests one page of a column's list. The ints are sent as decimal strings, so page 3 with
     * pageSize 20 becomes page=3 and pageSize=20, next to column_id and user_id.
     */
    public static void getColumnList(Context act, String user_id, String column_id, int page, int pageSize, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiColumn.GetColumnList)
                .addParams("column_id", column_id)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .excute(callBack);

    }
    public static void GetColumnInfo(Context act, String articleId, IStringBack callBack) {

    }
    /**
     * Posts a tip for an article. money arrives as the caller's string and is not checked here.
     * passwd goes out as a plain request parameter beside user_id and article_id.
     */
    public static void sendMoneyToAuthor(String user_id,String money,String article_id,String passwd, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiColumn.SendMoneyToAuthor)
                .addParams("user_id", user_id)
                .addParams("article_id", article_id)
                .addParams("money", money)
                .addParams("passwd", passwd)
                .excute(callBack);
    }
    /**
     * The argument order is answer_id, then user_id, which is the reverse of collection and
     * cancelCollection. All of these are Strings, so swapped values still compile. The answer_id
     * value is sent under the article_id key.
     */
    public static void point(Context act, String answer_id, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiColumn.Point)
                .addParams("article_id", answer_id)
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    /**
     * collection and cancelCollection take the same arguments and send the same two keys; only the
     * endpoint constant differs. A change to the parameters of one usually needs the same change
     * in the other.
     */
    public static void collection(Context act, String user_id, String answer_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiColumn.Collection)
                .addParams("article_id", answer_id)
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    public static void cancelCollection(Context act, String user_id, String answer_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiColumn.CancelCollection)
                .addParams("article_id", answer_id)
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    /**
     * The type parameter is fixed and always sent as the string "2", so callers cannot choose it;
     * only user_id varies.
     */
    public static void GetRight(Context act, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiColumn.GetRight)
                .addParams("type", 2 + "")
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    public static void comment(Context act, String user_id, String content, String article_id, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiColumn.Comment)
                .addParams("user_id", user_id)
                .addParams("content", content)
                .addParams("article_id", article_id)
                .excute(callBack);

    }


    /**
     * This is the only request in this class that calls showLoading, and act is passed to it with
     * its text. count and is_ios are forwarded unchanged as the caller's strings.
     */
    public static void subscribe(Context act, String user_id, String column_id,String count,String is_ios, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiColumn.Subscribe)
                .addParams("user_id", user_id)
                .addParams("column_id", column_id)
                .addParams("count", count)
                .addParams("is_ios", is_ios)
                .showLoading(act,"支付中...")
                .excute(callBack);

    }

    /**
     * All five values are forwarded unchanged as form fields of a POST to the Complaint endpoint,
     * with no check on tel or content here.
     */
    public static void complaint(Context act, String type, String tel, String content,String column_id,String author_id, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiColumn.Complaint)
                .addParams("type", type)
                .addParams("tel", tel)
                .addParams("content", content)
                .addParams("column_id", column_id)
                .addParams("author_id", author_id)
                .excute(callBack);

    }



}
