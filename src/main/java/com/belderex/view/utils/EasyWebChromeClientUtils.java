/*
 * Drives a ProgressBar from a WebView's load progress. Set it on a WebView with
 * setWebChromeClient.
 */
package com.belderex.view.utils;

import android.content.Context;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * 网页加载进度显示在 ProgressBar 上，加载完成后隐藏
 */
public class EasyWebChromeClientUtils extends WebChromeClient {
    private ProgressBar progressBar;

    public EasyWebChromeClientUtils(Context context, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Only exactly 100 hides the bar. Any lower value shows it again, so a new page load
        // brings the bar back.
        if (newProgress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(newProgress);
        }
        // Calling super last keeps the default WebChromeClient handling after the bar is updated.
        super.onProgressChanged(view, newProgress);
    }
}
