/*
 * Lists the columns returned by IColumn.GetRight in a pull-to-refresh list with load-more switched
 * off, and posts an IntentToWebActInfo naming a column when a row is tapped. loadRightColumns runs
 * on the first layout, on pull-down and on each RefreshSubscribe event. Its reply replaces the
 * columns field and is handed to refreshAdapter. No login is checked: without user info, the
 * request is sent with an empty user id.
 */
package com.belderex.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belderex.view.R;
import com.belderex.view.adapter.ColumnRightAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.eventbus.RefreshSubscribe;
import com.belderex.view.model.MainColumn;
import com.belderex.view.model.UserInfo;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableListView;
import com.belderex.view.service.IColumn;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *************************************************************************
 *               * 实现功能1：展示专栏列表
 *               * 实现功能2：点击item，通知打开该专栏页面
 *               * 实现功能3：下拉刷新 - 重新加载该列表
 *************************************************************************
 */

public class ColumnRightFragment extends Fragment {

    private View rootView;
    @Bind(R.id.column_right_listview)
    PullableListView mListView;
    private List<MainColumn> columns;
    private ColumnRightAdapter adapter;
    @Bind(R.id.refreshLayout)
    PullToRefreshLayout mRefreshLayout;
    @Bind(R.id.emptyLayout)
    View mEmptyView;

    public ColumnRightFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Because the root view is kept, binding, bus registration and the first load run once per
        // fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_column_right, container, false);
            ButterKnife.bind(this, rootView);
            EventBus.getDefault().register(this);
            initUI();
        }
        return rootView;
    }

    @Subscribe
    public void onEvent(IBusObject object) {
        // Only RefreshSubscribe is handled; other IBusObject events are ignored.
        if (object instanceof RefreshSubscribe) {
            loadRightColumns();
        }
    }

    public void initUI() {
        // With load-more switched off, onLoadMore below only stops the spinner.
        mListView.setCanLoadMore(false);
        mListView.setEmptyView(mEmptyView);
        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

                loadRightColumns();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);

            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes columns, which is the list last given to the adapter.
                MainColumn column = columns.get(position);
                int is_specail = column.getIs_specail();

                IntentToWebActInfo info = new IntentToWebActInfo();
                // An is_specail value of 1 posts type 2 and any other value posts type 0; only the
                // column is set, not an article.
                if (1 == is_specail) {
                    info.setType(2);
                } else {
                    info.setType(0);
                }
                info.setColumn_id(column.getColumn_id());
                info.setColumn_name(column.getColumn_name());
                info.post();
            }
        });
        loadRightColumns();
    }

    private void loadRightColumns() {
        UserInfo userInfo = APP.getInstance().getUserInfo();
        String userId = "";
        if (userInfo != null) {
            userId = userInfo.getUser_id();
        }
        IColumn.GetRight(getContext(), userId, new IStringBack() {
            @Override
            public void success(String result) {


                mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                // Each reply replaces the whole list, because this fragment does no paging.
                columns = GsonUtil.getListByJson(result, MainColumn.class);
                refreshAdapter(columns);

            }

            @Override
            public void error(String msg) {

                // On failure the previous list stays on screen.
                mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                ToastUtil.showToast(msg);
            }
        });


    }

    private void refreshAdapter(List<MainColumn> unSubscribedColumns) {
        // The first reply creates the adapter and sets it on the list; later replies go through
        // upDate.
        if (adapter == null) {

            adapter = new ColumnRightAdapter(getContext(), unSubscribedColumns);
            mListView.setAdapter(adapter);
        } else {

            adapter.upDate(unSubscribedColumns);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
