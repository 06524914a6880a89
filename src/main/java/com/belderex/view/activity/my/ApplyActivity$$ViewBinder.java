/*
 * Binds the view with id about_webView to ApplyActivity.mWebView, casting it to WebView, and nulls
 * the field in unbind.
 */
package com.belderex.view.activity.my;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class  ApplyActivity$$ViewBinder<T extends ApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mWebView = finder.castView(finder.findRequiredView(source, R.id.about_webView, "field 'mWebView'"), R.id.about_webView, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
