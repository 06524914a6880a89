/*
 * Builds, once at class initialization, the app's folders on external storage and the backend
 * endpoint strings, grouped by API area in nested classes. Every whole URL is BASE_URL joined to a
 * path, so changing the base host changes all of them, while the relative paths carry no host at
 * all. Picking the wrong kind for a call either drops the host or repeats it.
 */
package com.belderex.view.constants;

import android.os.Environment;

/**
 * App folders on external storage and the backend's addresses. Paths in ApiMain, ApiMy and ApiPublic are relative where
 * the service puts BASE_URL in front, and whole URLs where it uses the constant alone.
 */
public class Constants {

    /**
     * Read from external storage when Constants is first loaded; with an external root of /sdcard
     * this is /sdcard/belderex, and the three paths below hang under it.
     */
    public static final String APPDIR = Environment.getExternalStorageDirectory().getPath() + "/belderex";
    public static final String DIR_IMAGE_CACHE = APPDIR + "/imageCache";
    public static final String APKPATHDIR = APPDIR + "/apk";
    /**
     * Combines to APPDIR plus /apk/belderex.apk, one fixed file name, so every download that uses
     * it lands on the same path.
     */
    public static final String APKPATH = APKPATHDIR + "/belderex.apk";

    public static class URL {
        public static final String BASE_URL = System.getProperty("api.base_url", "http://localhost:18080/");

        public static class ApiMain {
            public static final String Banner = "apiMain/banner";
            public static final String Column = "apiMain/column";
            public static final String SubscribedColumn = "apiMain/subscribedColumn";
            public static final String NewList = "apiMain/newsList";
            public static final String Search = "apiMain/search";
            public static final String AuthorInfo = "apiMain/authorInfo";
            public static final String ChatList = "apiMain/chatList";
            public static final String CancelChat = "apiMain/cancelChat";
            public static final String EnterChat = "apiMain/enterChat";
            public static final String Attention = "apiMain/attention";
            public static final String ChatByNumber = "apiMain/chatByNumber";
            public static final String ChatByTime = "apiMain/chatByTime";

            /**
             * From here on ApiMain holds whole URLs; handing one of these to code that adds
             * BASE_URL again would repeat the host.
             */
            public static final String DelChat = BASE_URL + "apiMain/delChat";
            public static final String ColumnInfo = BASE_URL + "apiMain/columnInfo";
            public static final String SpecialColumnInfo = BASE_URL + "apiMain/specialColumnInfo";
            public static final String Article = BASE_URL + "apiMain/article";
            public static final String RecommentAuthor = BASE_URL + "apiMain/recommentAuthor";
            public static final String PayChat = BASE_URL + "apiMain/payChat";
            public static final String AuthorType = BASE_URL + "apiMain/authorType";
            public static final String ArticleType = BASE_URL + "apiMain/articleType";
            public static final String VersionJson = BASE_URL + "apiMain/version";
            public static final String Recomment = BASE_URL + "apiMain/recomment";
        }

        public static class ApiPublic {
            public static final String Login = "apiPublic/login";
            public static final String Register = "apiPublic/register";
            public static final String ResetPassword = "apiPublic/resetPassword";

            /**
             * Whole URLs, unlike the three relative paths above.
             */
            public static final String SetJPush = BASE_URL + "apiPublic/setJPush";
            public static final String BindThirdLogin = BASE_URL + "apiPublic/bindThirdLogin";
            public static final String GetToken = BASE_URL + "apiPublic/getToken";
            public static final String GetVerifyCode = BASE_URL + "apiPublic/getVerifyCode";
            public static final String VerifyCode = BASE_URL + "apiPublic/verifyCode";
            public static final String IsRegister = BASE_URL + "apiPublic/isRegister";
        }

        /**
         * Both bind endpoints sit under the apiPublic path even though they are grouped here.
         */
        public static class AccountSafe {
            public static final String bindQQ = BASE_URL + "apiPublic/bindQQ";
            public static final String bindWX = BASE_URL + "apiPublic/bindWX";
        }

        public static class ApiMy {
            public static final String Message = "apiMy/message";
            /**
             * Path apiMy/collection, distinct from ApiColumn.Collection (apiColumn/collection);
             * the two CancelCollection constants differ the same way, so qualify them by their
             * class.
             */
            public static final String MyCollection = "apiMy/collection";
            public static final String CancelCollection = "apiMy/cancelCollection";
            public static final String MyAttention = "apiMy/attention";
            public static final String CancelAttention = "apiMy/cancelAttention";
            public static final String UpDatePasswd = "apiMy/updatePasswd";
            public static final String ModifyName = "apiMy/modifyName";
            public static final String IncomeCost = "apiMy/incomeCost";
            public static final String InviteCode = "apiMy/inviteCode";
            public static final String Recharge = "apiMy/recharge";

            /**
             * Whole URLs, unlike the relative paths above.
             */
            public static final String UpDateHeadImg = BASE_URL + "apiMy/updateHeadImg";
            public static final String About = BASE_URL + "apiMy/about";
            public static final String CustomerUS = BASE_URL + "apiMy/customerUs";
        }

        /**
         * Every constant in ApiColumn, and likewise in ApiWallet below, is a whole URL.
         */
        public static class ApiColumn {
            public static final String GetColumnList = BASE_URL + "apiColumn/columnList";
            public static final String SendMoneyToAuthor = BASE_URL + "apiColumn/sendMoneyToAuthor";
            public static final String Point = BASE_URL + "apiColumn/point";
            public static final String Collection = BASE_URL + "apiColumn/collection";
            public static final String CancelCollection = BASE_URL + "apiColumn/cancelCollection";
            public static final String GetRight = BASE_URL + "apiColumn/right";
            public static final String Comment = BASE_URL + "apiColumn/comment";
            public static final String Subscribe = BASE_URL + "apiColumn/subscribe";
            public static final String Complaint = BASE_URL + "apiColumn/complaint";
        }

        public static class ApiWallet {
            public static final String InOut = BASE_URL + "apiWallet/inOut";
            public static final String GetCash = BASE_URL + "apiWallet/cash";
            public static final String GetAccountList = BASE_URL + "apiWallet/accountList";
            public static final String AddAccount = BASE_URL + "apiWallet/addAccount";
            public static final String deleteAccount = BASE_URL + "apiWallet/deleteAccount";
            public static final String UpdateWord = BASE_URL + "apiWallet/updateWord";
            public static final String SettingWord = BASE_URL + "apiWallet/settingWord";
            public static final String GetBalance = BASE_URL + "apiWallet/balance";
        }

        /**
         * Each ends with a query parameter and =, so the caller appends the id: url_article + 42
         * gives BASE_URL + webApi/article?article_id=42. url_column and url_special both take a
         * column_id.
         */
        public static class WebApi {
            public static final String url_column = BASE_URL + "webApi/column?column_id=";
            public static final String url_article = BASE_URL + "webApi/article?article_id=";
            public static final String url_special = BASE_URL + "webApi/special?column_id=";
        }
    }
}
