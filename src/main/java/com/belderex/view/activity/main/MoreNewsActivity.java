/*
 * Shows a paged list of news items with pull-down refresh and pull-up loading, and opens a tapped
 * item in EasyWebActivity by its news id. initUI sets the click and refresh listeners, then
 * requests page 1. loadNews hands each parsed page to the base class's refreshAdapter. The page
 * counter and the noMoreData flag are shared by the refresh listener and the request callbacks,
 * which close the layout's refresh or load-more state.
 */
package com.belderex.view.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.adapter.NewMoreAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.base.BaseListViewActivity;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.News;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.webview.EasyWebActivity;

import java.util.List;

public class MoreNewsActivity extends BaseListViewActivity {
    @Bind(R.id.lvforNews)
    public ListView listView;
    @Bind(R.id.emptyLayout)
    View mEmptyLayout;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    /**
     * Set once a page comes back shorter than pageSize. Pull-up then stops requesting until a
     * pull-down refresh clears it.
     */
    private boolean noMoreData;
    private final int firstPage = 1, pageSize = 20;
    private int currentPage = firstPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle(getString(R.string.title_new));
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setContentView(R.layout.activity_more_news);
        initUI();
    }

    private void initUI() {
        setEmptyView(mEmptyLayout);
        setOnClickListener(new BaseListViewActivity.BaseOnClick() {
            @Override
            public void onItemClick(int position, Object obj) {
                News news = (News) obj;
                Intent intent = new Intent();
                intent.setClass(MoreNewsActivity.this, EasyWebActivity.class);
                intent.putExtra("title", "新闻资讯");
                intent.putExtra("news_id", news.getNews_id());
                startActivity(intent);
            }

            @Override
            public void onLongClick(int position, Object obj) {

            }
        });
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // A refresh restarts at page 1 and clears the end flag, so pull-up works again
                // after the list ran out.
                currentPage = firstPage;
                noMoreData = false;
                loadNews(currentPage);
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (noMoreData) {
                    showToast("没了，别扯了。");
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    // The counter advances before the request, and the error callback steps it
                    // back if the request fails.
                    ++currentPage;
                    loadNews(currentPage);
                }
            }
        });
        loadNews(currentPage);
    }

    private void loadNews(final int page) {
        // The request sends currentPage while the callbacks branch on page; every call shown here
        // passes currentPage, so both hold the same value.
        IMain.getNewsList(this, currentPage, pageSize, new IStringBack() {
            @Override
            public void success(String json) {
                List<News> list = GsonUtil.getListByJson(json, News.class);
                // With pageSize 20, a page of 12 items sets noMoreData, while a full page of 20
                // leaves it false. A null parse result leaves the flag untouched.
                if (list != null && list.size() < pageSize) {
                    noMoreData = true;
                }
                refreshAdapter(page, list);
                // Page 1 comes from initUI or a pull-down, so the refresh state is closed; any
                // later page closes the load-more state.
                if (page == firstPage) {
                    mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }

            @Override
            public void error(String Msg) {
                ToastUtil.showToast(Msg);
                // currentPage steps back, so the next pull-up asks for the page that failed again.
                if (page == firstPage) {
                    mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    currentPage = page - 1;
                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public IBaseAdapter getAdapter() {
        return new NewMoreAdapter(MoreNewsActivity.this);
    }
}
