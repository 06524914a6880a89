/*
 * Lists the current user's collected items. onCreate only finds the views; onResume calls
 * loadCollections, so the list is fetched again each time the screen returns to the front. A reply
 * is parsed into CollectionItem objects. A non-empty list hides the empty view and is shown
 * through one adapter, built on first use and refilled with later replies.
 */
package com.belderex.view.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.belderex.view.R;
import com.belderex.view.adapter.CollectionAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.CollectionItem;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity {

    private ListView listView;
    public CollectionAdapter adapter;
    private View emptyView;
    private Context context = this;

    /**
     * Replaced by the parsed list on each successful reply.
     */
    List<CollectionItem> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        setActionBarTitle(getString(R.string.text_collection));
        setActionBarLeftImg(R.mipmap.back_ic, true);
        initViews();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lvforCollection);
        emptyView = findViewById(R.id.empty_view);
    }

    private void loadCollections() {
        // Sends the user's id and token from the app-wide UserInfo, plus the arguments 1 and 100.
        IMy.getMyCollectionList(this, APP.getInstance().getUserInfo().getUser_id(), APP.getInstance().getUserInfo().getToken(), 1, 100, new IStringBack() {
            @Override
            public void success(String s) {
                items = gson.fromJson(s, new TypeToken<List<CollectionItem>>() {
                }.getType());
                if (items.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    // The first non-empty reply builds the adapter and attaches it. Later replies
                    // hand their new list to setListItem. Either way, notifyDataSetChanged then
                    // redraws the rows.
                    if (adapter == null) {
                        adapter = new CollectionAdapter(CollectionActivity.this, items);
                        listView.setAdapter(adapter);
                    } else {
                        adapter.setListItem(items);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // On an empty reply the empty view is shown, and an existing adapter gets the
                    // empty list. The ListView's own visibility is not changed here.
                    emptyView.setVisibility(View.VISIBLE);
                    if (adapter != null) {
                        adapter.setListItem(items);
                    }
                }
            }

            @Override
            public void error(String s) {
                ToastUtil.showToast(s);
            }
        });
    }

    /**
     * Reloading here, not in onCreate, also covers the first display, since onResume follows
     * onCreate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadCollections();
    }
}
