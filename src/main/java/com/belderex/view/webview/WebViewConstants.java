/*
 * Holds constants for the web pages: UrlFilter's action-prefixed strings and UrlType's integer
 * kinds.
 */
package com.belderex.view.webview;

public class WebViewConstants {


    public class UrlFilter {
        public static final String Column = "action:getColumnInfo";
        public static final String Gratuity = "action:gratuity";
        public static final String Comment = "action:comment";
        public static final String Complaint = "action:complaint";
        public static final String Author = "action:getAuthorInfo";
    }
    /**
     * EasyWebActivity passes Gratuity_Type to ChromeWebViewClientUtils when building its web
     * client.
     */
    public class UrlType {
        public static final int Gratuity_Type = 1;
    }
}
