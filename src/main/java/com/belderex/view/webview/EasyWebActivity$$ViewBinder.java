/*
 * ButterKnife binder that fills EasyWebActivity's webView and mProgressBar from the layout ids web
 * and webprogressBar, and clears both on unbind.
 */
package com.belderex.view.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class EasyWebActivity$$ViewBinder<T extends EasyWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description if the id is absent from the
        // layout, rather than leaving the field null.
        view = finder.findRequiredView(source, R.id.web, "field 'webView'");
        target.webView = (WebView) finder.castView(view, R.id.web, "field 'webView'");
        view = finder.findRequiredView(source, R.id.webprogressBar, "field 'mProgressBar'");
        target.mProgressBar = (ProgressBar) finder.castView(view, R.id.webprogressBar, "field 'mProgressBar'");
    }

    @Override
    public void unbind(T target) {
        target.webView = null;
        target.mProgressBar = null;
    }
}
