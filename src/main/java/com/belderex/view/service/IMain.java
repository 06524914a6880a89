/*
 * Sends the home, search, author, chat and article requests as static methods. Each chains
 * MOKHttp.get or post, adds its arguments as named string parameters, sometimes attaches a loading
 * indicator through the Context, and ends with excute(callBack). Some methods put
 * Constants.URL.BASE_URL in front of a path constant and others pass the constant alone. Before
 * changing how a constant is defined, check which form each method here expects. Nothing is stored
 * between calls; responses reach only the supplied IStringBack.
 */
package com.belderex.view.service;

import android.content.Context;

import com.belderex.view.api.IStringBack;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;


public class IMain {
    /**
     * Fetches the banner with a GET and no parameters. IPublic.main posts to the same BASE_URL
     * plus Banner path, adding a token.
     */
    public static void getBanner(Context act, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.Banner)
                .excute(callBack);

    }

    /**
     * type and user_id are forwarded as the caller's strings to the BASE_URL-prefixed Column path.
     */
    public static void getColumn(Context act, String type, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.Column)
                .addParams("type", type)
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    /**
     * Paged request that also carries the token. The ints become decimal strings, so page 1 with
     * pageSize 10 is sent as "1" and "10".
     */
    public static void getSubscribedColumn(Context act, String user_id, String token, int page, int pageSize, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.SubscribedColumn)
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .addParams("token", token)
                .excute(callBack);

    }

    /**
     * Sends only page and pageSize, with no user or token. It attaches a loading indicator with
     * its own text through act.
     */
    public static void getNewsList(Context act, int page, int pageSize, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.NewList)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .showLoading(act,"获取数据中...")
                .excute(callBack);

    }

    // pageSize is not sent with the search request
    public static void search(Context act, String key, String pageSize,String user_id, IStringBack callBack) {
        // Only key and user_id are added to the request, and the search text is forwarded exactly
        // as given. A loading indicator is attached through act.
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.Search)
                .addParams("key", key)
                .addParams("user_id", user_id)
                .showLoading(act,"搜索中...")
                .excute(callBack);
    }

    /**
     * Takes no Context and attaches no loading indicator. It sends the push rid with user_id and
     * token to the ApiPublic.SetJPush constant, which is used without BASE_URL.
     */
    public static void setJPushRid(String token, String userId, String rid, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiPublic.SetJPush)
                .addParams("user_id", userId)
                .addParams("rid", rid)
                .addParams("token", token)
                .excute(callBack);
    }


    /**
     * Sends both the viewer's user_id and the author_id, so the same author can be requested for
     * different viewers.
     */
    public static void getAuthorInfo(Context act, String user_id, String author_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.AuthorInfo)
                .addParams("user_id", user_id)
                .addParams("author_id", author_id)
                .excute(callBack);

    }


    /**
     * Paged chat list: type is forwarded as the caller's string, and page and pageSize are
     * converted with + "" just like the other paged calls.
     */
    public static void chatList(Context act, String user_id, String token, String type, int page,int pageSize, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.BASE_URL + Constants.URL.ApiMain.ChatList)
                .addParams("token", token)
                .addParams("user_id", user_id)
                .addParams("type", type)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .excute(callBack);

    }

    /**
     * Deletes by chat_id using the DelChat constant without BASE_URL, whereas cancel below
     * prefixes BASE_URL to its constant.
     */
    public static void delChat(Context act, String user_id, String token,String chat_id, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiMain.DelChat)
                .addParams("token", token)
                .addParams("user_id", user_id)
                .addParams("chat_id", chat_id)
                .excute(callBack);

    }

    /**
     * The argument order here is chat_id, token, user_id, while delChat takes user_id, token,
     * chat_id. Every one is a String, so passing them in the wrong order compiles silently.
     */
    public static void cancel(Context act, String chat_id, String token,String user_id, IStringBack callBack) {


        MOKHttp
                .post(Constants.URL.BASE_URL +Constants.URL.ApiMain.CancelChat)
                .addParams("token", token)
                .addParams("chat_id", chat_id)
                .addParams("user_id", user_id)
                .excute(callBack);

    }

    /**
     * Sends only token and chat_id; no user_id goes with this request.
     */
    public static void enterChat(Context act, String chat_id, String token, IStringBack callBack) {

        MOKHttp
                .get(Constants.URL.BASE_URL +Constants.URL.ApiMain.EnterChat)
                .addParams("token", token)
                .addParams("chat_id", chat_id)
                .excute(callBack);

    }

    /**
     * Uses the one-argument showLoading(act), so no custom loading text is given, and the
     * ColumnInfo constant is used without BASE_URL.
     */
    public static void getColumnInfo(Context act, String column_id, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.ColumnInfo)
                .addParams("column_id", column_id)
                .addParams("user_id", user_id)
                .showLoading(act)
                .excute(callBack);
    }

    public static void getSpecialColumnInfo(Context act, String column_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.SpecialColumnInfo)
                .addParams("column_id", column_id)
                .showLoading(act)
                .excute(callBack);
    }

    /**
     * Like getColumnInfo, it attaches the default loading indicator and sends the article_id
     * together with the viewer's user_id.
     */
    public static void getArticle(Context act, String article_id, String user_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.Article)
                .addParams("article_id", article_id)
                .addParams("user_id", user_id)
                .showLoading(act)
                .excute(callBack);
    }


    public static void getRecommentAuthor(Context act, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.RecommentAuthor)
                .excute(callBack);
    }
    /**
     * Pays for a chat. passwd and token are added as parameters of the POST next to chat_id and
     * user_id, and no loading indicator is attached.
     */
    public static void payChat(Context act, String chat_id, String user_id, String passwd,String token, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiMain.PayChat)
                .addParams("chat_id", chat_id)
                .addParams("user_id", user_id)
                .addParams("token", token)
                .addParams("passwd", passwd)
                .excute(callBack);
    }

    /**
     * type is an int turned into its decimal string, so 3 is sent as "3". A default loading
     * indicator is shown through act.
     */
    public static void getAuthorType(Context act, String user_id, int type,IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.AuthorType)
                .addParams("type", type + "")
                .addParams("user_id", user_id)
                .showLoading(act)
                .excute(callBack);
    }


    /**
     * Paged form of the type query: type, page and pageSize are all ints converted with + "". For
     * example, type 1, page 2 and pageSize 15 become "1", "2" and "15".
     */
    public static void getArticleType(Context act, String user_id, int type, int page, int pageSize,IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.ArticleType)
                .addParams("type", type + "")
                .addParams("user_id", user_id)
                .addParams("page", page + "")
                .addParams("pageSize", pageSize + "")
                .showLoading(act)
                .excute(callBack);
    }

    /**
     * Posts with no parameters; any version data reaches the caller only through the callback.
     */
    public static void getVersionJson(Context act, IStringBack callBack) {
        MOKHttp
                .post(Constants.URL.ApiMain.VersionJson)
                .excute(callBack);

    }



}
