/*
 * Presenter for column, article and special-column web pages. getDate builds the page URL from the
 * view's ids and starts the matching info request, whose success callback caches author, price,
 * share data and the article's like, comment and collect states in fields and pushes display state
 * to the IWebView. Later actions read those fields: share() builds its content from them, point()
 * counts up from pointCount, freeRead() and onAuthor() forward columnImg and authorId, and note()
 * checks commentEnabled. Until a load succeeds they hold null, zero or, for commentEnabled, true.
 */
package com.belderex.view.webview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gitonway.lee.niftymodaldialogeffects.lib.Effectstype;
import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.activity.column.ColumnCommentActivity;
import com.belderex.view.activity.column.ColumnComplaintActivity;
import com.belderex.view.activity.column.ColumnIncomeActivity;
import com.belderex.view.activity.column.ColumnListActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.constants.Constants;
import com.belderex.view.model.ArticleInfo;
import com.belderex.view.model.ColumnInfo;
import com.belderex.view.service.IColumn;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.shareutil.ShareUtil;

import java.util.HashMap;

public class WebPresenterImpl implements IWebPresenter {
    //标签类型（0专栏，1文章，2专题）
    private final int typeCode = 1;
    /**
     * The only link to the UI: every result goes to it, and its getContext() supplies the context
     * for requests, inflation and started activities.
     */
    private IWebView view;
    //订阅金额
    private String subscriberPay;
    //作者Id
    private String authorId;
    //分享标题
    private String shareTitle;
    //分享子标题
    private String shareSubTitle;
    //分享头像
    private String shareHeadImg;
    //分享url
    private String shareUrl;
    //专栏封面
    private String columnImg;
    //点赞状态
    private int pointStatus;
    //评论状态
    private int commentStatus;
    /**
     * Defaults to true, so note() opens the comment screen until an article load sets it from
     * commentStatus.
     */
    private boolean commentEnabled = true;
    //收藏状态
    private int collectStatus;
    //点赞数
    private int pointCount;
    /**
     * Appended after the article id to form the user parameter of the article URL in getDate case
     * 1.
     */
    private final String userIdParam = "&user_id=";
    private final String subscribeFormat = "订阅: ￥%s 元/月";

    public WebPresenterImpl(IWebView view) {
        this.view = view;
    }

    /**
     * Returns the URL for the page type and starts its data load: 0 column, 1 article, 2 special
     * column. Any other value returns an empty string and loads nothing.
     */
    @Override
    public String getDate(int type) {
        String url = "";
        switch (type) {
            case 0:
                url = Constants.URL.WebApi.url_column + view.getColumnID();
                loadColumn();
                break;
            case 1:
                // For article id 7 and user 3 this is url_article followed by 7&user_id=3.
                url = Constants.URL.WebApi.url_article + view.getArticleID() + userIdParam + view.getUserID();
                loadArticle();
                break;
            case 2:
                url = Constants.URL.WebApi.url_special + view.getColumnID();
                loadSpecialColumn();
                break;

        }
        return url;
    }

    /**
     * Special-column load sends no user id and leaves columnImg untouched; the subscribed flag
     * reaches the view through getSpecialColumnSuccess.
     */
    private void loadSpecialColumn() {
        IMain.getSpecialColumnInfo(view.getContext(), view.getColumnID(), new IStringBack() {
            @Override
            public void success(String string) {
                ColumnInfo columnInfo = GsonUtil.parseJSON(string, ColumnInfo.class);
                subscriberPay = columnInfo.getSubscriber_pay();
                authorId = columnInfo.getAuthor_id();
                // getShare() is dereferenced for each share field, so the response must carry a
                // share object.
                shareTitle = columnInfo.getShare().getTitle();
                shareSubTitle = columnInfo.getShare().getSub_title();
                shareHeadImg = columnInfo.getShare().getHead_img();
                shareUrl = columnInfo.getShare().getUrl();
                // is_subscribed counts as subscribed only when it equals 1.
                view.getSpecialColumnSuccess(1 == columnInfo.getIs_subscribed());
                view.setColumnMoney(columnInfo.getSubscriber_pay_str());
                view.setColumnId(columnInfo.getColumn_id());
                view.showShareBtn(!MyUtils.isEmptyString(shareUrl));
            }

            @Override
            public void error(String msg) {
                view.getDateFailed(msg);
            }
        });
    }

    /**
     * Article load fills the most state: like, comment and collect flags plus the like count that
     * point() later increments.
     */
    private void loadArticle() {
        IMain.getArticle(view.getContext(), view.getArticleID(), view.getUserID(), new IStringBack() {
            @Override
            public void success(String string) {
                ArticleInfo articleInfo = GsonUtil.parseJSON(string, ArticleInfo.class);
                authorId = articleInfo.getAuthor_id();
                // Concatenating with an empty string turns the returned amount into text.
                subscriberPay = articleInfo.getSubscriber_pay() + "";
                pointStatus = articleInfo.getIs_point();
                commentStatus = articleInfo.getIs_comment();
                collectStatus = articleInfo.getIs_collection();
                pointCount = articleInfo.getPoint_count();
                shareTitle = articleInfo.getShare().getTitle();
                shareSubTitle = articleInfo.getShare().getSub_title();
                shareHeadImg = articleInfo.getShare().getHead_img();
                shareUrl = articleInfo.getShare().getUrl();
                // When is_point is 1 the count goes through doPointSuccess, as after a like; any
                // other value shows it through doPointCount.
                if (1 == pointStatus)
                    view.doPointSuccess(pointCount + "");
                else {
                    view.doPointCount(pointCount + "");
                }
                // collectSuccess is called only for a collected article and with false, whereas
                // collect() passes true; an uncollected article gets no call.
                if (1 == collectStatus)
                    view.collectSuccess(false);
                view.setArticleMoney(articleInfo.getSubscriber_pay_str());
                // Any is_comment other than 1 turns commenting off for note().
                commentEnabled = 1 == commentStatus;
                view.setColumnId(articleInfo.getColumn_id());
                view.getArticleSuccess(1 == articleInfo.getIs_subscribed());
                view.showShareBtn(!MyUtils.isEmptyString(shareUrl));

            }

            @Override
            public void error(String msg) {
                view.getDateFailed(msg);
            }
        });
    }

    private void loadColumn() {
        IMain.getColumnInfo(view.getContext(), view.getColumnID(), view.getUserID(), new IStringBack() {
            @Override
            public void success(String string) {
                ColumnInfo columnInfo = GsonUtil.parseJSON(string, ColumnInfo.class);
                subscriberPay = columnInfo.getSubscriber_pay();
                // Only the column load sets columnImg, which freeRead() forwards; after an article
                // or special-column load it stays null.
                columnImg = columnInfo.getColumn_img();
                authorId = columnInfo.getAuthor_id();
                shareTitle = columnInfo.getShare().getTitle();
                shareSubTitle = columnInfo.getShare().getSub_title();
                shareHeadImg = columnInfo.getShare().getHead_img();
                shareUrl = columnInfo.getShare().getUrl();
                view.getColumnSuccess(1 == columnInfo.getIs_subscribed());
                view.setColumnMoney(columnInfo.getSubscriber_pay_str());
                view.setColumnId(columnInfo.getColumn_id());
                view.showShareBtn(!MyUtils.isEmptyString(shareUrl));
            }

            @Override
            public void error(String msg) {
                view.getDateFailed(msg);
            }
        });
    }

    @Override
    public void onGratuity() {
        // Tipping and commenting read the logged-in user, so a logged-out reader logs in first.
        if (!APP.isLogin()) {
            MyUtils.jumpLogin((Activity) view.getContext());
            return;
        }
        Intent intent = new Intent(view.getContext(), ColumnIncomeActivity.class);
        intent.putExtra("article_id", view.getArticleID());
        view.getContext().startActivity(intent);
    }

    /**
     * Unlike note(), this checks login but ignores commentEnabled.
     */
    @Override
    public void onComment() {
        if (!APP.isLogin()) {
            MyUtils.jumpLogin((Activity) view.getContext());
            return;
        }
        Intent intent = new Intent(view.getContext(), ColumnCommentActivity.class);
        intent.putExtra("article_id", view.getArticleID());
        intent.putExtra("article_name", view.getArticleName());
        view.getContext().startActivity(intent);
    }

    /**
     * Complaint and author screens open without a login check, unlike tipping and commenting.
     */
    @Override
    public void onComplaint() {
        Intent intent = new Intent(view.getContext(), ColumnComplaintActivity.class);
        intent.putExtra("column_id", view.getColumnID());
        intent.putExtra("column_name", view.getColumnName());
        view.getContext().startActivity(intent);
    }

    @Override
    public String getColumnId() {
        return null;
    }

    /**
     * authorId comes from the last successful load of any type and is null before one.
     */
    @Override
    public void onAuthor() {
        Intent intent = new Intent();
        intent.setClass(view.getContext(), AuthorActivity.class);
        intent.putExtra("author_id", authorId);
        view.getContext().startActivity(intent);
    }

    @Override
    public void getColumnInfo() {
    }

    /**
     * Shows a bottom dialog with two share buttons and a cancel button; each button first cancels
     * the dialog. Always returns true.
     */
    @Override
    public boolean share() {

        View shareView = LayoutInflater.from(view.getContext()).inflate(R.layout.column_share_dialog, null);
        final Dialog dialog = DialogUtil.creatButtomDialog(view.getContext(), shareView, Effectstype.SlideBottom);
        shareView.findViewById(R.id.column_share_friends_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share content is read when the button is tapped, so it reflects whichever load
                // finished last.
                dialog.cancel();
                ShareUtil shareUtil = ShareUtil.creat();
                shareUtil.setTitle(shareTitle);
                shareUtil.setText(shareSubTitle);
                shareUtil.setUrl(shareUrl);
                shareUtil.setImageUrl(shareHeadImg);
                shareUtil.shareToWX(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        // Only an error whose text names the missing-client exception is reported;
                        // other errors are dropped.
                        String message = throwable.toString();
                        if (!MyUtils.isEmptyString(message) && message.contains("WechatClientNotExistException")) {
                            // Posting to the main looper moves the view call onto the UI thread,
                            // whatever thread the share listener runs on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    view.shareNoClient();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.shareCancel();
                            }
                        });
                    }
                });

            }
        });
        // Same flow as the first button, but sharing through shareToWXMoments.
        shareView.findViewById(R.id.column_share_comment_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                ShareUtil shareUtil = ShareUtil.creat();
                shareUtil.setTitle(shareTitle);
                shareUtil.setText(shareSubTitle);
                shareUtil.setUrl(shareUrl);
                shareUtil.setImageUrl(shareHeadImg);
                shareUtil.shareToWXMoments(new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        String message = throwable.toString();
                        if (!MyUtils.isEmptyString(message) && message.contains("WechatClientNotExistException")) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    view.shareNoClient();
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                view.shareCancel();
                            }
                        });
                    }
                });
            }
        });
        shareView.findViewById(R.id.column_share_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
        return true;
    }

    /**
     * Opens the column list in free mode with the column id and name from the view and the
     * authorId and columnImg cached by the loads.
     */
    @Override
    public void freeRead() {
        Intent intent = new Intent(view.getContext(), ColumnListActivity.class);
        intent.putExtra("isFree", true);
        intent.putExtra("column_id", view.getColumnID());
        intent.putExtra("author_id", authorId);
        intent.putExtra("column_img", columnImg);
        intent.putExtra("column_name", view.getColumnName());
        view.getContext().startActivity(intent);
    }

    /**
     * Hands the cached price to the view; it is null until a load has succeeded.
     */
    @Override
    public void subscribe() {
        view.subscribe(subscriberPay);
    }

    /**
     * Likes the article, then raises the cached count locally instead of reloading: with
     * pointCount 5 a success shows 6.
     */
    @Override
    public void point() {
        IColumn.point(view.getContext(), view.getArticleID(), view.getUserID(), new IStringBack() {
            @Override
            public void success(String string) {
                pointCount = pointCount + 1;
                view.doPointSuccess(pointCount + "");
            }

            @Override
            public void error(String msg) {
                view.doPointFailed(msg);
            }
        });
    }

    /**
     * Collect and uncollect only forward the outcome to the view; neither updates collectStatus.
     */
    @Override
    public void collect() {
        IColumn.collection(view.getContext(), view.getUserID(), view.getArticleID(), new IStringBack() {
            @Override
            public void success(String string) {
                view.collectSuccess(true);
            }

            @Override
            public void error(String msg) {
                view.collectFailed(msg);
            }
        });
    }

    @Override
    public void unCollect() {
        IColumn.cancelCollection(view.getContext(), view.getUserID(), view.getArticleID(), new IStringBack() {
            @Override
            public void success(String string) {
                view.cancelCollectSuccess();
            }

            @Override
            public void error(String msg) {
                view.cancelCollectFailed(msg);
            }
        });
    }

    /**
     * Returns false without opening anything when commenting is off; otherwise opens the comment
     * screen without a login check and returns true.
     */
    @Override
    public boolean note() {
        if (!commentEnabled) {
            return false;
        } else {
            Intent intent = new Intent(view.getContext(), ColumnCommentActivity.class);
            intent.putExtra("article_id", view.getArticleID());
            intent.putExtra("article_name", view.getArticleName());
            view.getContext().startActivity(intent);
        }
        return true;
    }

}
