/*
 * Shows a column's articles as a paged pull-to-refresh list under a header with the column cover
 * and name. onCreate reads the column and author ids, cover and name from the intent, and initUI
 * wires up the header, the list and the refresh layout, then loads the first page. The page, items
 * and hasNoMore fields are shared between the refresh callbacks and loadColumnList. A pull down
 * resets page to 1 and a pull up increments it, and the response then either replaces or extends
 * items before the adapter is updated. Tapping the header opens the author, and tapping a row
 * opens the article in WebActivity.
 */
package com.belderex.view.activity.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.adapter.ColumnListAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.ColumnListItem;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableListView;
import com.belderex.view.service.IColumn;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.glide.GlideManager;
import com.belderex.view.webview.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 专栏文章列表（isFree 为免费试读列表）
 */
public class ColumnListActivity extends BaseActivity {

    PullableListView mListView;
    PullToRefreshLayout mRefreshLayout;

    /**
     * Taken from the isFree extra, false when it is absent, and only handed on to
     * ColumnListAdapter.
     */
    private boolean isFree;
    private String columnId;
    private String authorId;
    private String columnImg;
    private String columnName;

    /**
     * Page requested next; 1 replaces the list, anything higher appends.
     */
    private int page = 1;
    /**
     * A page shorter than this marks the end of the list; e.g. 7 rows returned for a request of 10
     * sets hasNoMore.
     */
    private final int pageSize = 10;
    /**
     * Rows in the order the adapter shows them, indexed by list position in the item click
     * handler. It is replaced by the response on page 1 and appended to on later pages.
     */
    private List<ColumnListItem> items = new ArrayList<>();
    private ColumnListAdapter adapter;
    /**
     * Set once a short page arrives and cleared only by a pull-down refresh; while it is set,
     * load-more sends no request.
     */
    private boolean hasNoMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFree = getIntent().getBooleanExtra("isFree", false);
        columnId = getIntent().getStringExtra("column_id");
        authorId = getIntent().getStringExtra("author_id");
        columnImg = getIntent().getStringExtra("column_img");
        columnName = getIntent().getStringExtra("column_name");
        // A missing name gives an empty title rather than null.
        setActionBarTitle(columnName == null ? "" : columnName);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        // Must come before initUI, whose findViewById calls need the layout inflated into the base
        // content area.
        setContentView(R.layout.activity_column_list);

        initUI();
    }

    public void initUI() {
        mListView = (PullableListView) findViewById(R.id.column_list_listView);
        mRefreshLayout = (PullToRefreshLayout) findViewById(R.id.column_list_refreshLayout);

        // 专栏封面和名称，点击进入作者主页
        ImageView headImg = (ImageView) findViewById(R.id.column_list_img);
        TextView headName = (TextView) findViewById(R.id.column_list_name_tv);
        GlideManager.loadImage(this, columnImg, R.mipmap.article_default, R.mipmap.article_default, headImg);
        headName.setText(columnName);
        findViewById(R.id.column_list_head_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ColumnListActivity.this, AuthorActivity.class);
                intent.putExtra("author_id", authorId);
                startActivity(intent);
            }
        });

        adapter = new ColumnListAdapter(this, isFree);
        mListView.setAdapter(adapter);
        // Shown by the list whenever the adapter reports no rows.
        mListView.setEmptyView(findViewById(R.id.column_list_empty));
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items directly, so items must be the same list the adapter was
                // last given.
                ColumnListItem item = items.get(position);
                Intent intent = new Intent(ColumnListActivity.this, WebActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("article_id", item.getArticle_id());
                intent.putExtra("article_name", item.getTitle());
                intent.putExtra("column_id", columnId);
                intent.putExtra("column_name", columnName);
                startActivity(intent);
            }
        });

        mRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // Reset before loading so the response replaces the list and the end of the list
                // can be found again.
                page = 1;
                hasNoMore = false;
                loadColumnList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (hasNoMore) {
                    ToastUtil.showToast("没了，别扯了。");
                    // The load-more indicator still has to be closed even though no request is
                    // made.
                    pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    return;
                }
                // Incremented before the request; loadColumnList reads page both to ask for it and
                // to choose between replacing and appending.
                page++;
                loadColumnList();
            }
        });

        loadColumnList();
    }

    private void loadColumnList() {
        // A logged-out user sends an empty user id.
        String userId = APP.isLogin() ? APP.getInstance().getUserInfo().getUser_id() : "";
        IColumn.getColumnList(this, userId, columnId, page, pageSize, new IStringBack() {
            @Override
            public void success(String result) {
                List<ColumnListItem> list = GsonUtil.getListByJson(result, ColumnListItem.class);
                if (list.size() < pageSize) {
                    hasNoMore = true;
                }
                // page is read when the response arrives, so the branch follows whatever value
                // page has at that moment.
                if (page == 1) {
                    items = list;
                    mRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    items.addAll(list);
                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
                // The adapter gets the whole accumulated list, not just the new page.
                adapter.upDate(items);
            }

            @Override
            public void error(String msg) {
                ToastUtil.showToast(msg);
                if (page == 1) {
                    mRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                } else {
                    // The failed page is asked for again on the next pull.
                    page--;
                    mRefreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }
}
