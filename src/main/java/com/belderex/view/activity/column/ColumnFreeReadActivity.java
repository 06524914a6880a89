/*
 * Lists free-read items and opens the detail screen for a tapped one. onCreate inflates the layout
 * and calls initUI, which fills the list through refreshAdapter and sets the item click listener.
 */
package com.belderex.view.activity.column;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.adapter.ColumnFreeReadAdapter;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.pulltorefresh.PullableListView;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 免费试读列表
 */
public class ColumnFreeReadActivity extends BaseActivity{

    @Bind(R.id.column_freeRead_listView)
    PullableListView mListView;

    /**
     * Created on the first refresh and reused afterwards, so the list keeps one adapter.
     */
    private ColumnFreeReadAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_column_free_read);

        initUI();
    }

    public void initUI() {
        refreshAdapter();

        //条目点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position is not passed on, so every item opens the same
                // ColumnDetailActivity.
                startActivity(new Intent(ColumnFreeReadActivity.this,ColumnDetailActivity.class));
            }
        });
    }

    /**
     * adapter数据刷新
     */
    private void refreshAdapter() {
        // The first call creates and attaches the adapter; any later call only tells the existing
        // one that its data changed.
        if(adapter == null){
            adapter = new ColumnFreeReadAdapter(this);
            mListView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }
}
