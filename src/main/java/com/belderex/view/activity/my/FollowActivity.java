/*
 * Lists the authors the current user follows and opens an author's page on tap. onCreate registers
 * the activity with MyApplication, wires the item click and calls IMy.getMyAttention with the
 * user's id, the arguments 1 and 100, and the token. The reply becomes FollowItem objects that
 * feed both the adapter and the click lookup. Returning from the author page with result code 1
 * reloads the list.
 */
package com.belderex.view.activity.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.adapter.FollowAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.FollowItem;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BaseActivity {

    public FollowAdapter adapter;
    private ListView listView;
    private Context context = this;

    private LinearLayout emptyLayout;

    /**
     * The click handler indexes this list by tapped position, so it has to match the rows the
     * adapter shows. Each reply replaces it and passes it to the adapter.
     */
    List<FollowItem> follows = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        setActionBarTitle(getString(R.string.text_follow));
        setActionBarLeftImg(R.mipmap.back_ic, true);
        initViews();
        loadFollows();
    }

    private void initViews() {
        MyApplication.getI().addChatActivity(this);
        emptyLayout = (LinearLayout) findViewById(R.id.linear_empty_data);
        listView = (ListView) findViewById(R.id.lvforFollow);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(FollowActivity.this, AuthorActivity.class);
                // The author page receives the tapped item's author id under the key "author_id".
                intent.putExtra("author_id", follows.get(position).getAuthor_id());
                // Request code 1001 is not checked in onActivityResult; only the result code
                // decides a reload.
                startActivityForResult(intent, 1001);
            }
        });
    }

    private void loadFollows() {
        IMy.getMyAttention(this
                , APP.getInstance().getUserInfo().getUser_id()
                , 1, 100
                , APP.getInstance().getUserInfo().getToken(), new IStringBack() {
                    @Override
                    public void success(String s) {
                        follows = gson.fromJson(s, new TypeToken<List<FollowItem>>() {
                        }.getType());
                        // An empty list hides the ListView and shows the empty layout; otherwise
                        // the reverse.
                        if (follows.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        // The first reply builds and attaches the adapter. Later replies, such as
                        // the reload after the author page, pass the new list to upData instead.
                        if (adapter == null) {
                            adapter = new FollowAdapter(FollowActivity.this, follows);
                            listView.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.upData(follows);
                        }

                    }

                    @Override
                    public void error(String s) {
                        ToastUtil.showToast(s);
                        // Shows the empty layout only when nothing is loaded yet. A list from an
                        // earlier reply stays visible.
                        if (follows.size() == 0) {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 from any activity started here triggers a fresh loadFollows.
        if (resultCode == 1) {
            loadFollows();
        }
    }
}
