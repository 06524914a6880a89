/*
 * Shows an article page in a WebView: either a news item built from the news_id extra or, when
 * type_show is set, a recommended article fetched from the server, which the right-hand action bar
 * text can replace. The activity hands itself to the web client, and its IWebAction callbacks open
 * tipping, complaint or author screens after a login check. Query values parsed from the
 * recommended URL fill articleId, columnName and columnId, and the article lookup that follows
 * fills authorId, so those screens get the last loaded article's data.
 */
package com.belderex.view.webview;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.activity.column.ColumnComplaintActivity;
import com.belderex.view.activity.column.ColumnIncomeActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.constants.Constants;
import com.belderex.view.model.ArticleInfo;
import com.belderex.view.service.IMain;
import com.belderex.view.service.IRecomment;
import com.belderex.view.utils.ChromeWebViewClientUtils;
import com.belderex.view.utils.EasyWebChromeClientUtils;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;

public class EasyWebActivity extends BaseActivity implements IWebAction {
    private String title = "";
    private String url = "";
    private String newsId = "";
    private String type = "3";
    private boolean typeShow = false;
    private String articleId = "";
    private String columnName = "";
    private String columnId = "";

    @Bind(R.id.web)
    WebView webView;

    @Bind(R.id.webprogressBar)
    ProgressBar mProgressBar;

    private ChromeWebViewClientUtils webViewClient;

    public static final String TITLE = "title";
    public static final String NEWS_ID = "news_id";
    public static final String TYPE = "type";
    public static final String ARTICLE_ID = "article_id";
    public static final String TYPE_SHOW = "type_show";
    /**
     * news_id is appended as it is, so a missing extra leaves the literal text null at the end of
     * the URL.
     */
    private final String baseUrl = Constants.URL.BASE_URL + "apiMain/getNews?news_id=";
    private String authorId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra(TITLE);
        newsId = getIntent().getStringExtra(NEWS_ID);
        url = baseUrl + newsId;
        type = getIntent().getStringExtra(TYPE);
        typeShow = getIntent().getBooleanExtra(TYPE_SHOW, false);
        // A null or empty title extra falls back to the default action bar title.
        if (title == null || title.length() == 0)
            setActionBarTitle("文章");
        else
            setActionBarTitle(title);
        // Only in recommendation mode does the action bar get the right-hand text, whose click
        // fetches another recommended article.
        if (typeShow) {
            setRightText("换一换").setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadRecommend();
                }
            });
        }
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setContentView(R.layout.activity_easy_web);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);                                                              //设置支持javaScript
        webSettings.setUseWideViewPort(true);                                                                //设置此属性，可任意比例缩放
        webSettings.setLoadWithOverviewMode(true);                                                          // 初始化完成后，把WebView缩小显示完整页面
        webSettings.setSupportZoom(true);                                                                   //设置WebView的附加缩放功能
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);                           //支持通过JS打开新窗口
        webView.setWebChromeClient(new EasyWebChromeClientUtils(this, mProgressBar));
        webViewClient = new ChromeWebViewClientUtils(WebViewConstants.UrlType.Gratuity_Type, this, this);
        webView.setWebViewClient(webViewClient);
        // Recommendation mode ignores url and loads whatever the recommend call returns.
        if (typeShow) {
            loadRecommend();
        } else {
            if (TextUtils.isEmpty(url)) {
                webView.loadUrl("http://www.baidu.com");
            } else {
                if (!url.contains("http://") && !url.contains("https://"))
                    url = "http://" + url;
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView's own history and leaves the activity only once there is no
        // earlier page.
        if (webView.canGoBack())
            webView.goBack();
        else {
            super.onBackPressed();
        }
    }

    /**
     * Passes type and the current articleId, which is empty before the first recommendation has
     * loaded.
     */
    private void loadRecommend() {
        IRecomment.recomment(this, type + "", articleId, new IStringBack() {
            @Override
            public void success(String string) {
                if (!string.contains("http://") && !string.contains("https://"))
                    string = "http://" + string;

                // Without a query string the previous article id, column name and column id stay
                // in place.
                if (string.contains("?")) {
                    articleId = getValueByName(string, "article_id");
                    columnName = getValueByName(string, "column_name");
                    columnId = getValueByName(string, "column_id");
                }
                // loadArticleAuthor runs after the query is parsed, so it looks up the new
                // articleId.
                loadArticleAuthor();
                webView.loadUrl(string);
            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * Returns the value of the first query pair that contains name, or an empty string when none
     * does; for "p?a=1&b=2" and "b" the pairs are a=1 and b=2, and removing "b=" leaves 2.
     */
    public static String getValueByName(String url, String name) {
        String result = "";
        // With no ? in the string indexOf gives -1, so the whole string is split on &.
        String[] obj = url.substring(url.indexOf("?") + 1).split("&");
        for (String str : obj) {
            if (str.contains(name)) {
                result = str.replace(name + "=", "");
                break;
            }
        }
        return result;
    }

    /**
     * Tipping needs a login, otherwise only a toast is shown; the articleId handed over is the one
     * parsed from the last recommended URL, or empty in news mode.
     */
    @Override
    public void onGratuity() {
        if (!APP.isLogin()) {
            ToastUtil.showToast("当前没账号登入状态不能操作");
        } else {
            if (articleId != null) {
                Intent intent = new Intent(this, ColumnIncomeActivity.class);
                intent.putExtra("article_id", articleId);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onComment() {
    }

    /**
     * Complaint uses columnId and columnName from the last recommended URL; both stay empty in
     * news mode.
     */
    @Override
    public void onComplaint() {
        if (!APP.isLogin()) {
            ToastUtil.showToast("当前没账号登入状态不能操作");
        } else {
            Intent intent = new Intent(this, ColumnComplaintActivity.class);
            intent.putExtra("column_id", columnId);
            intent.putExtra("column_name", columnName);
            startActivity(intent);
        }
    }

    @Override
    public void onAuthor() {
        if (!APP.isLogin()) {
            ToastUtil.showToast("当前没账号登入状态不能操作");
        } else {
            Intent intent = new Intent();
            intent.setClass(this, AuthorActivity.class);
            intent.putExtra("author_id", authorId);
            startActivity(intent);
        }
    }

    @Override
    public void getColumnInfo() {
    }

    /**
     * The request needs the logged-in user's info; when it is missing only a toast is shown and
     * authorId keeps its previous value.
     */
    private void loadArticleAuthor() {
        if (APP.getInstance().getUserInfo() == null) showToast("用户id不能为空");
        else
            IMain.getArticle(this, articleId,
                    APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
                        @Override
                        public void success(String string) {
                            ArticleInfo articleInfo = GsonUtil.parseJSON(string,
                                    ArticleInfo.class);
                            // onAuthor reads this value, so until a lookup succeeds it sends the
                            // empty string.
                            authorId = articleInfo.getAuthor_id();
                        }

                        @Override
                        public void error(String msg) {
                            showToast(msg);
                        }
                    });
    }
}
