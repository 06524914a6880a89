/*
 * Shows a column, article or topic page in a WebView and drives a bottom bar with price,
 * subscribe, free read, like, collect, comment and share. onCreate reads the ids and names from
 * the Intent. initWebView then builds a WebPresenterImpl on this activity, and loadPage loads the
 * URL the presenter gives. The presenter answers through the IWebView callbacks below, which show
 * and fill the bar. Taps go to the presenter, and those that change user data run only after
 * checkLogin. A payment or login result reloads the page so it reflects the new state.
 */
package com.belderex.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.column.ColumnPayActivity;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.utils.ChromeWebViewClientUtils;
import com.belderex.view.utils.EasyWebChromeClientUtils;
import com.belderex.view.utils.MyUtils;

/**
 * 专栏简介、文章、专题页面（TYPE 0专栏，1文章，2专题）
 */
public class WebActivity extends BaseActivity implements IWebView, View.OnClickListener {

    /**
     * ColumnPayActivity answers this code after a successful payment, LoginActivity this one after
     * a login.
     */
    private final int payResult = 10086;
    private final int loginResult = 10000;

    private int type;
    private String articleId;
    private String articleName;
    private String columnId;
    private String columnName;

    WebView webView;
    ProgressBar mProgressBar;
    View mBottomLayout;
    TextView mMoneyTv;
    TextView mFreeReadTv;
    TextView mPointTv;
    TextView mCollectTv;
    TextView mCommentTv;
    TextView mShareTv;
    Button mSubscribeBtn;

    private IWebPresenter presenter;
    /**
     * Whether the article is in the user's collection; decides between collect and unCollect.
     */
    private boolean collected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TYPE defaults to 0, the column page, when the extra is absent; the ids and names may be
        // null.
        type = getIntent().getIntExtra("TYPE", 0);
        articleId = getIntent().getStringExtra("article_id");
        articleName = getIntent().getStringExtra("article_name");
        columnId = getIntent().getStringExtra("column_id");
        columnName = getIntent().getStringExtra("column_name");
        // Only the article page uses the article name as its title. For TYPE 2 with column_name
        // "Funds" the bar reads "Funds", and a missing name shows an empty title.
        String title = type == 1 ? articleName : columnName;
        setActionBarTitle(title == null ? "" : title);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setContentView(R.layout.activity_web);
        // initUI must come before initWebView, which needs webView and hands mProgressBar to the
        // chrome client.
        initUI();
        initWebView();
    }

    public void initUI() {
        webView = (WebView) findViewById(R.id.web_webView);
        mProgressBar = (ProgressBar) findViewById(R.id.web_progressBar);
        mBottomLayout = findViewById(R.id.web_bottom_layout);
        mMoneyTv = (TextView) findViewById(R.id.web_money_tv);
        mFreeReadTv = (TextView) findViewById(R.id.web_free_read_tv);
        mPointTv = (TextView) findViewById(R.id.web_point_tv);
        mCollectTv = (TextView) findViewById(R.id.web_collect_tv);
        mCommentTv = (TextView) findViewById(R.id.web_comment_tv);
        mShareTv = (TextView) findViewById(R.id.web_share_tv);
        mSubscribeBtn = (Button) findViewById(R.id.web_subscribe_btn);

        mFreeReadTv.setOnClickListener(this);
        mPointTv.setOnClickListener(this);
        mCollectTv.setOnClickListener(this);
        mCommentTv.setOnClickListener(this);
        mShareTv.setOnClickListener(this);
        mSubscribeBtn.setOnClickListener(this);
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // The presenter is created before the clients because ChromeWebViewClientUtils takes it as
        // an argument.
        presenter = new WebPresenterImpl(this);
        webView.setWebChromeClient(new EasyWebChromeClientUtils(this, mProgressBar));
        webView.setWebViewClient(new ChromeWebViewClientUtils(WebViewConstants.UrlType.Gratuity_Type, this, presenter));
        loadPage();
    }

    /**
     * getDate also starts the data load whose callbacks fill the bottom bar.
     */
    private void loadPage() {
        webView.loadUrl(presenter.getDate(type));
    }

    @Override
    public void onClick(View v) {
        // Free read and share work without login; like, collect, comment and subscribe first pass
        // checkLogin.
        switch (v.getId()) {
            case R.id.web_free_read_tv:
                presenter.freeRead();
                break;
            case R.id.web_share_tv:
                presenter.share();
                break;
            case R.id.web_point_tv:
                if (checkLogin()) presenter.point();
                break;
            case R.id.web_collect_tv:
                if (checkLogin()) {
                    // collected picks the action, and collectSuccess and cancelCollectSuccess flip
                    // it, so each successful tap toggles.
                    if (collected) {
                        presenter.unCollect();
                    } else {
                        presenter.collect();
                    }
                }
                break;
            case R.id.web_comment_tv:
                // note is only asked when the user is logged in; a false answer means this article
                // takes no comments, and a toast says so.
                if (checkLogin() && !presenter.note()) {
                    showToast("该文章暂不能评论");
                }
                break;
            case R.id.web_subscribe_btn:
                if (checkLogin()) presenter.subscribe();
                break;
        }
    }

    private boolean checkLogin() {
        // When the user is logged out, MyUtils.jumpLogin is called and false stops the tapped
        // action. The action is not replayed, but the page reloads if the login answers
        // loginResult.
        if (!APP.isLogin()) {
            MyUtils.jumpLogin(this);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the WebView, and leaves the activity only
        // when that history is empty.
        if (webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is matched, not the request code, so any screen started from here
        // that answers 10086 or 10000 triggers a reload; other result codes leave the page as it
        // is.
        super.onActivityResult(requestCode, resultCode, data);
        // After a subscription or a login the page and the bar are loaded again for this user.
        if (resultCode == payResult || resultCode == loginResult) {
            loadPage();
        }
    }

    /**
     * Shows the price and the subscribe button while not subscribed; free read only for a column.
     */
    private void showSubscribeBar(boolean isSubscribe, boolean freeRead) {
        // For example, an unsubscribed column with free read shows the price, the subscribe button
        // and free read. Once subscribed, all three are gone while the bar itself stays visible.
        mBottomLayout.setVisibility(View.VISIBLE);
        mMoneyTv.setVisibility(isSubscribe ? View.GONE : View.VISIBLE);
        mSubscribeBtn.setVisibility(isSubscribe ? View.GONE : View.VISIBLE);
        mFreeReadTv.setVisibility(freeRead && !isSubscribe ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showShareBtn(boolean isExit) {
        mShareTv.setVisibility(isExit ? View.VISIBLE : View.GONE);
    }

    @Override
    public String getColumnID() {
        return columnId;
    }

    @Override
    public String getArticleID() {
        return articleId;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    @Override
    public String getArticleName() {
        return articleName;
    }

    @Override
    public String getUserID() {
        // Returns an empty string rather than null when no one is logged in.
        return APP.isLogin() ? APP.getInstance().getUserInfo().getUser_id() : "";
    }

    @Override
    public void getSpecialColumnSuccess(boolean isSubscribe) {
        // Passes false, so this page never offers free read; only getColumnSuccess does.
        showSubscribeBar(isSubscribe, false);
    }

    @Override
    public void getArticleSuccess(boolean isSubscribe) {
        showSubscribeBar(isSubscribe, false);
        // Only the article page reveals like, collect and comment; the other pages leave them as
        // the layout sets them.
        mPointTv.setVisibility(View.VISIBLE);
        mCollectTv.setVisibility(View.VISIBLE);
        mCommentTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void getColumnSuccess(boolean isSubscribe) {
        showSubscribeBar(isSubscribe, true);
    }

    @Override
    public void getDateFailed(String error) {
        showToast(error);
    }

    @Override
    public void shareNoClient() {
        showToast("未检测到微信客户端。");
    }

    @Override
    public void shareCancel() {
        showToast("取消分享");
    }

    @Override
    public void subscribe(String subscriberPay) {
        Intent intent = new Intent(this, ColumnPayActivity.class);
        intent.putExtra("needPay", subscriberPay);
        intent.putExtra("column_id", columnId);
        // Request code 1 is not read back; the reload depends on ColumnPayActivity returning
        // payResult.
        startActivityForResult(intent, 1);
    }

    @Override
    public void doPointSuccess(String s) {
        mPointTv.setText(s);
        // Selected marks the like as done; doPointCount later changes only the text, not the
        // selection.
        mPointTv.setSelected(true);
    }

    @Override
    public void doPointFailed(String error) {
        showToast(error);
    }

    @Override
    public void doPointCount(String count) {
        mPointTv.setText(count);
    }

    @Override
    public void collectSuccess(boolean isCollectSuccess) {
        // Set whenever the presenter reports the article as collected, so the next tap on collect
        // calls unCollect.
        collected = true;
        mCollectTv.setSelected(true);
        mCollectTv.setText("已收藏");
        // false means the article was already collected when the page loaded.
        if (isCollectSuccess) {
            showToast("收藏成功");
        }
    }

    @Override
    public void cancelCollectSuccess() {
        collected = false;
        mCollectTv.setSelected(false);
        mCollectTv.setText("收藏");
        showToast("取消收藏");
    }

    @Override
    public void collectFailed(String error) {
        showToast(error);
    }

    @Override
    public void cancelCollectFailed(String error) {
        showToast(error);
    }

    @Override
    public void setColumnMoney(String subscriberPayStr) {
        mMoneyTv.setText(subscriberPayStr);
    }

    @Override
    public void setArticleMoney(String subscriberPayStr) {
        mMoneyTv.setText(subscriberPayStr);
    }

    @Override
    public void setColumnId(String columnId) {
        // The presenter may replace the column id from loaded data; later, subscribe and
        // getColumnID use the new one.
        this.columnId = columnId;
    }

    @Override
    public Context getContext() {
        return this;
    }
}
