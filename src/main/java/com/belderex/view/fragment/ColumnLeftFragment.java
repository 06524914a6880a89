/*
 * Shows the logged-in user's subscribed columns in a pull-to-refresh list, ten per page, and posts
 * an IntentToWebActInfo when a row is tapped. The first layout, pull-down, pull-up and bus events
 * all go through getSubscribedColumn, which shares the page and hasNoMore fields with the pull
 * listener. A reply for page 1 replaces the list and a reply for a later page is appended to it;
 * in both cases updateAdapter then hands the list to the adapter. Fetching needs a login:
 * checkLogin checks it for pulls, and getSubscribedColumn checks it again.
 */
package com.belderex.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belderex.view.R;
import com.belderex.view.adapter.ColumnLeftAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.eventbus.ColumnEvent;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.eventbus.RefreshSubscribe;
import com.belderex.view.model.MainColumn;
import com.belderex.view.model.UserInfo;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableListView;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *************************************************************************
 *               --- 订阅结果页面
 *               *实现功能1：展示已订阅的专栏
 *               *实现功能2：点击专栏，通知打开对应的文章页面
 *************************************************************************
 */

public class ColumnLeftFragment extends Fragment {

    @Bind(R.id.column_left_listView)
    PullableListView mListView;
    @Bind(R.id.emptyLayout)
    FrameLayout emptyLayout;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    /**
     * The page to ask for next; page 1 means a full reload. The reply handlers read this field,
     * not the page they asked for, to choose between replacing and appending.
     */
    private int page = 1;
    private final int pageSize = 10;
    private View rootView;
    private List<MainColumn> columns;
    private ColumnLeftAdapter adapter;
    /**
     * Set once a short page arrives; cleared by each reload of page 1.
     */
    private boolean hasNoMore;

    public ColumnLeftFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept when the view is recreated, so binding, bus registration and
        // the first load happen only once per instance; onDestroy unregisters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_column_left, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            initUI();
        }
        return rootView;
    }

    @Subscribe
    public void onEvent(IBusObject object) {
        // A ColumnEvent whose isLeft is true, or any RefreshSubscribe, reloads from page 1 and
        // clears hasNoMore so pull-up works again.
        if (object instanceof ColumnEvent) {
            boolean isSubscribed = ((ColumnEvent) object).isLeft();
            if (isSubscribed) {
                page = 1;
                getSubscribedColumn(page);
                hasNoMore = false;
            }
        } else if (object instanceof RefreshSubscribe) {
            page = 1;
            getSubscribedColumn(page);
            hasNoMore = false;
        }
    }

    public void initUI() {

        // The empty layout shows whenever the adapter has no rows, including before the first
        // reply arrives.
        mListView.setEmptyView(emptyLayout);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes columns directly, so this relies on the adapter showing that
                // same list in the same order.
                MainColumn column = columns.get(position);
                IntentToWebActInfo info = new IntentToWebActInfo();
                info.setArticle_id(column.getArticle_id());
                info.setColumn_id(column.getColumn_id());
                info.setArticle_name(column.getTitle());
                info.setColumn_name(column.getColumn_name());
                // Type 1 is posted together with an article id; ColumnRightFragment posts types 0
                // and 2 with no article.
                info.setType(1);
                info.post();
            }
        });

        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                // When logged out, a toast is shown and the spinner is stopped without sending a
                // request.
                if (!checkLogin(pullToRefreshLayout)) return;

                page = 1;
                getSubscribedColumn(page);
                hasNoMore = false;

            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

                if (!checkLogin(pullToRefreshLayout)) return;

                // Example: page 3 returned 4 items, and 4 < 10 set hasNoMore, so this pull-up only
                // shows a toast and stops the spinner without a request.
                if (hasNoMore) {
                    ToastUtil.showToast("没了，别扯了。");
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    return;
                }

                // page is advanced before the request is sent; a failed reply steps it back in
                // error.
                page++;
                getSubscribedColumn(page);

            }
        });

        getSubscribedColumn(page);

    }

    private boolean checkLogin(PullToRefreshLayout pullToRefreshLayout) {

        if (!APP.isLogin()) {
            ToastUtil.showToast("登录获取更多数据");
            pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            return false;
        }
        return true;

    }

    public void getSubscribedColumn(int page) {

        // Skips the request silently when logged out; the pull handlers show their own toast
        // before reaching here.
        if (!APP.isLogin()) {
            return;
        }
        UserInfo userInfo = APP.getInstance().getUserInfo();
        String userId = userInfo.getUser_id();
        String token = userInfo.getToken();

        IMain.getSubscribedColumn(getActivity(), userId, token, page, pageSize, new IStringBack() {
            @Override
            public void success(String result) {

                List<MainColumn> columnList = GsonUtil.getListByJson(result, MainColumn.class);
                // A page shorter than pageSize is the last one. A full last page costs one more
                // request, whose reply of 0 items sets the flag. A null list leaves the flag as it
                // was.
                if (columnList != null && columnList.size() < pageSize) {
                    hasNoMore = true;
                }
                // Reads the field, so a load-more reply that arrives after a reload has reset page
                // to 1 is handled as a reload.
                if (ColumnLeftFragment.this.page == 1) {

                    // The reply list itself becomes columns, replacing the old list; replies for
                    // later pages are appended to it.
                    columns = columnList;
                    mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {

                    columns.addAll(columnList);

                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                updateAdapter();
            }

            @Override
            public void error(String msg) {

                ToastUtil.showToast(msg);

                // The spinner to stop depends on whether this was a refresh or a load-more. A
                // failed load-more steps page back, so the next pull-up asks for it again.
                if (ColumnLeftFragment.this.page == 1) {

                    mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {

                    ColumnLeftFragment.this.page--;
                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }


            }
        });
    }


    /**************************
     * 更新列表的Adapter
     **************************/
    private void updateAdapter() {
        // The first reply creates the adapter and sets it on the list; later replies pass the
        // current list to upDate.
        if (adapter == null) {

            adapter = new ColumnLeftAdapter(getContext(), columns);
            mListView.setAdapter(adapter);
        } else {

            adapter.upDate(columns);
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
