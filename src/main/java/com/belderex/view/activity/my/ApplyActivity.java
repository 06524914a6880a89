/*
 * Shows a fixed web page. onCreate sets the layout, a title from resources and the back button,
 * then loads Constants.URL.ApiMy.About into the WebView. Loading comes after setContentView,
 * because the WebView is part of that layout.
 */
package com.belderex.view.activity.my;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.constants.Constants;

public class ApplyActivity extends BaseActivity {

    @Bind(R.id.about_webView)
    WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        setActionBarTitle(getString(R.string.text_apply_title));
        setActionBarLeftImg(R.mipmap.back_ic,true);

        loadAboutPage();
    }

    private void loadAboutPage() {
        mWebView.loadUrl(Constants.URL.ApiMy.About);
    }
}
