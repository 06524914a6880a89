/*
 * Shows each News item as a list_new_item row carrying only its title, with layout choice and
 * binding handed to IBaseAdapter through getLayoutId and getView.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.News;

import java.util.List;

public class NewAdapter extends IBaseAdapter<News> {

    public NewAdapter(Context context, List<News> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int i) {
        return R.layout.list_new_item;
    }

    @Override
    public void getView(int i, View view) {
        News item = getItem(i);
        // Only the title is bound; no other field of the item appears in this row.
        TextView title = findChildView(view,R.id.tvNewTitleForNewsListItem);
        title.setText(item.getTitle());
    }
}
