/*
 * Search screen: pressing Enter in the input searches for the trimmed keyword and lists the
 * results. Tapping a row opens the author page for that row's author_id, and Cancel closes the
 * screen. The activity registers itself with the application in initView and removes itself in
 * onDestroy. Results are parsed from JSON into followItems, which one reused FollowAdapter
 * displays. The empty-state view is shown until a non-empty result arrives.
 */
package com.belderex.view.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.adapter.FollowAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.FollowItem;
import com.belderex.view.service.IMain;
import com.belderex.view.utils.ToastUtil;

import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnKeyListener {


    private TextView cancelText;
    private LinearLayout emptyView;
    private TextView searchInput;
    private ListView resultList;

    /**
     * The adapter is created on the first non-empty result and reused after that. followItems is
     * the list that the item click reads by position.
     */
    public FollowAdapter adapter;
    List<FollowItem> followItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.hideTitleView();
        setContentView(R.layout.activity_search);
        initView();
    }

    private void initView(){
        MyApplication.getI().addChatActivity(SearchActivity.this);

        cancelText = (TextView) findViewById(R.id.tvCancelForSearch);
        emptyView = (LinearLayout) findViewById(R.id.linear_empty_data);
        searchInput = (EditText) findViewById(R.id.etSearchForSearch);
        // Shown from the start so the screen appears empty before any search has run.
        emptyView.setVisibility(View.VISIBLE);
        resultList = (ListView) findViewById(R.id.lvforSearch);
        //item被点击
        resultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, AuthorActivity.class);
                // Row position i indexes followItems directly, so that list must match the rows
                // the adapter shows.
                intent.putExtra("author_id",followItems.get(i).getAuthor_id());
                startActivity(intent);
            }

        });
        //取消
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //搜索
        searchInput.setOnKeyListener(this);
    }

    private void doSearch() {

        String key = searchInput.getText().toString().trim();
        if (key.length() == 0) {
            ToastUtil.showToast(getString(R.string.text_key_empty));
        } else {
            // Sends the logged-in user's id, or an empty string when nobody is logged in. The
            // third argument is always empty.
            IMain.search(this, key, "", APP.isLogin() ? APP.getInstance().getUserInfo().getUser_id() : "", new IStringBack() {
                @Override
                public void success(String str) {
                    // The previous list is cleared in place before followItems is pointed at the
                    // newly parsed list.
                    if (followItems != null) {
                        followItems.clear();
                    }

                    // The anonymous TypeToken subclass gives Gson the generic List<FollowItem>
                    // type, which a class literal cannot express. The result can be null, for
                    // example when the body is the JSON value null.
                    followItems = gson.fromJson(str, new TypeToken<List<FollowItem>>() {
                    }.getType());

                    if (followItems == null || followItems.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        // The adapter still holds the list emptied above, so the list view is
                        // told it has no rows now.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        emptyView.setVisibility(View.GONE);
                        if (adapter == null) {
                            adapter = new FollowAdapter(SearchActivity.this, followItems);
                        } else {
                            // upData hands the new list to the existing adapter. setAdapter runs
                            // on both paths, so the first non-empty result attaches the adapter to
                            // the list view.
                            adapter.upData(followItems);
                        }
                        resultList.setAdapter(adapter);

                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void error(String error) {
                    ToastUtil.showToast(error);
                }
            });
        }

    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {

        // Enter produces both a down and an up event. Acting only on ACTION_DOWN runs one search
        // per key press. Returning true consumes the event, and false lets every other key reach
        // the input normally.
        if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            doSearch();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the registration made in initView.
        MyApplication.getI().removeChatActivity(SearchActivity.this);

    }
}
