/*
 * Lists the articles of one category, chosen by the TYPE extra, with pull-down refresh and pull-up
 * paging, and posts an IntentToWebActInfo event when an item is tapped. onCreate reads the title
 * and type from the intent and calls initUI only when a type is present. initUI sets the refresh
 * and click listeners and loads page 1. loadArticles passes each parsed page to the base class's
 * refreshAdapter, while currentPage and noMoreData, which the refresh listener shares, track where
 * paging stands.
 */
package com.belderex.view.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.adapter.MoreTypeAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseListViewActivity;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.model.MoreTypeItem;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableListView;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyUtils;

import java.util.List;

public class MoreTypeActivity extends BaseListViewActivity{
    /**
     * Callers put the toolbar title under TITLE and one of the TYPE_ values (the home screen's
     * index, finance, winner and bond entries) under TYPE.
     */
    public static final String TITLE = "title";
    public static final String TYPE = "type";
    public static final int TYPE_INDEX = 1;
    public static final int TYPE_FINANCE = 2;
    public static final int TYPE_WINNER = 3;
    public static final int TYPE_BOND = 4;
    @Bind(R.id.more_type_listView)
    PullableListView mListView;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @Bind(R.id.emptyLayout)
    View emptyView;
    /**
     * Pages are numbered from 1 and hold up to 20 items; a shorter page marks the end of the list.
     */
    private final int firstPage = 1,pageSize = 20;
    private int currentPage = firstPage;
    private boolean noMoreData;
    /**
     * The category sent with every request, taken from the TYPE extra. It is -1 when the extra is
     * absent.
     */
    private int articleType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_more_type);
        setActionBarTitle(getIntent().getStringExtra(TITLE));
        articleType = getIntent().getIntExtra(TYPE,-1);
        // Without a type, the toast is shown and initUI never runs, so no listeners are set and
        // nothing is requested.
        if (articleType == -1) {
            showToast("类型错误");
        } else {
            initUI();
        }
    }
    public void initUI() {
        setEmptyView(emptyView);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A pull-down restarts at page 1 and clears the end flag, so paging can go on
                // after the list ran out.
                noMoreData = false;
                currentPage = firstPage;
                loadArticles(currentPage);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // Once a short last page has arrived, pull-up makes no request and just closes the
                // load-more state with SUCCEED.
                if (noMoreData) {
                    showToast("别扯了，没啦");
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    currentPage ++;
                    loadArticles(currentPage);
                }
            }
        });
        setOnClickListener(new BaseOnClick() {
            @Override
            public void onItemClick(int position, Object obj) {
                MoreTypeItem item = (MoreTypeItem) obj;
                // Each branch fills this event and posts it; nothing is started directly from this
                // screen.
                IntentToWebActInfo info = new IntentToWebActInfo();
                String is_subscribed = item.getIs_subscribed();
                // A readable item (try-read "1", or with a non-empty subscribed value) opens as an
                // article, with its column. Its type is 2 when the special flag is "1" and 1 otherwise.
                if (item.getIs_try_read().equals("1")) {
                    info.setArticle_id(item.getArticle_id());
                    info.setArticle_name(item.getTitle());
                    info.setColumn_id(item.getColumn_id());
                    info.setColumn_name(item.getColumn_name());
                    info.setType("1".equals(item.getIs_specail()) ? 2 : 1);
                    info.post();
                } else {
                    if (!MyUtils.isEmptyString(is_subscribed)) {
                        info.setArticle_id(item.getArticle_id());
                        info.setArticle_name(item.getTitle());
                        info.setColumn_id(item.getColumn_id());
                        info.setColumn_name(item.getColumn_name());
                        info.setType("1".equals(item.getIs_specail()) ? 2 : 1);
                        info.post();
                    } else {
                        // An item that is neither try-read nor subscribed sends only its column,
                        // named after the item title, with type 0 and no article id.
                        info.setColumn_id(item.getColumn_id());
                        info.setColumn_name(item.getTitle());
                        info.setType(0);
                        info.post();
                    }
                }
            }

            @Override
            public void onLongClick(int position, Object obj) {

            }
        });
        loadArticles(currentPage);
    }


    private void loadArticles(final int page) {
        // A logged-in user's id goes with the request, otherwise an empty string, together with
        // the category, page and page size.
        IMain.getArticleType(this, APP.isLogin() ? APP.getInstance().getUserInfo().getUser_id() : "",
                articleType, page, pageSize, new IStringBack() {
                    @Override
                    public void success(String json) {
                        List<MoreTypeItem> list = GsonUtil.getListByJson(json, MoreTypeItem.class);
                        // With pageSize 20, a page of 7 items sets noMoreData, while a full page
                        // or a null parse result leaves the flag as it was.
                        if (list != null && list.size() < pageSize) {
                            noMoreData = true;
                        }
                        refreshAdapter(page, list);
                        // Page 1 closes the pull-down refresh state, and any later page closes the
                        // pull-up load-more state.
                        if (page == firstPage) {
                            mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        } else {
                            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }

                    @Override
                    public void error(String Msg) {
                        showToast(Msg);
                        // currentPage steps back, so the next pull-up asks for the failed page
                        // again.
                        if (page == firstPage) {
                            mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        } else {
                            // A failed first page leaves currentPage at 1, so only later pages
                            // need stepping back.
                            currentPage = page - 1;
                            mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                        }
                    }
                });
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public IBaseAdapter getAdapter() {
        return new MoreTypeAdapter(MoreTypeActivity.this);
    }
}
