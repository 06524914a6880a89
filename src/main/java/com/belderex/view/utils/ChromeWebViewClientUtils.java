/*
 * A WebViewClient that, when built with the Gratuity_Type type, intercepts navigations to five
 * exact URLs from WebViewConstants.UrlFilter and turns each one into a call on the supplied
 * IWebAction instead of loading it. Both shouldOverrideUrlLoading overloads apply the same
 * matching: the request-based one is used on API 24 and up, the string one on older platforms. Any
 * other URL, or any other type, falls back to the default WebViewClient decision. It also turns
 * JavaScript on when a page finishes and logs the URL of failed loads.
 */
package com.belderex.view.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.Gson;
import com.belderex.view.webview.IWebAction;
import com.belderex.view.webview.WebViewConstants;

public class ChromeWebViewClientUtils extends WebViewClient {
    /**
     * Last WebView passed to onLoadResource.
     */
    private View view;
    private Gson gson = new Gson();
    /**
     * Compared with WebViewConstants.UrlType.Gratuity_Type; only that value enables URL
     * interception.
     */
    private int type;
    private Context mContext;
    /**
     * May be null, in which case matched URLs are still swallowed but no callback runs.
     */
    private IWebAction action;

    public ChromeWebViewClientUtils(int type, Context context, IWebAction action) {
        this.type = type;
        this.mContext = context;
        this.action = action;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        this.view = view;
        super.onLoadResource(view, url);
    }

    @TargetApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Matching uses String.equals on the full URL, so a differing query string or trailing
        // slash means no match and a normal load.
        String url = request.getUrl().toString();
        if (type == WebViewConstants.UrlType.Gratuity_Type) {
            if (url.equals(WebViewConstants.UrlFilter.Gratuity)) {
                if (action != null)
                    action.onGratuity();
            } else if (url.equals(WebViewConstants.UrlFilter.Comment)) {
                if (action != null)
                    action.onComment();
            } else if (url.equals(WebViewConstants.UrlFilter.Complaint)) {
                if (action != null)
                    action.onComplaint();
            } else if (url.equals(WebViewConstants.UrlFilter.Author)) {
                if (action != null)
                    action.onAuthor();
            } else if (url.equals(WebViewConstants.UrlFilter.Column)) {
                if (action != null)
                    action.getColumnInfo();
            } else {
                return super.shouldOverrideUrlLoading(view, request);
            }
        } else {
            return super.shouldOverrideUrlLoading(view, request);
        }
        // Reached only after a URL matched; returning true stops the WebView from loading it,
        // whether or not action was null.
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Starts as true so a matched URL is consumed; only the fallback branches replace it with
        // the base class result.
        boolean b = true;
        if (type == WebViewConstants.UrlType.Gratuity_Type) {
            if (url.equals(WebViewConstants.UrlFilter.Gratuity)) {
                if (action != null)
                    action.onGratuity();
            } else if (url.equals(WebViewConstants.UrlFilter.Comment)) {
                if (action != null)
                    action.onComment();
            } else if (url.equals(WebViewConstants.UrlFilter.Complaint)) {
                if (action != null)
                    action.onComplaint();
            } else if (url.equals(WebViewConstants.UrlFilter.Author)) {
                if (action != null)
                    action.onAuthor();
            } else if (url.equals(WebViewConstants.UrlFilter.Column)) {
                if (action != null)
                    action.getColumnInfo();
            } else {
                b = super.shouldOverrideUrlLoading(view, url);
            }
        } else {
            b = super.shouldOverrideUrlLoading(view, url);
        }
        return b;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // JavaScript is switched on only once a page has finished, so it applies to later loads
        // rather than to the page that just completed.
        view.getSettings().setJavaScriptEnabled(true);
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Only the failing URL is logged; errorCode and description are dropped and no callback
        // reaches action.
        Log.e("webview", failingUrl);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {

        return super.shouldOverrideKeyEvent(view, event);
    }
}
