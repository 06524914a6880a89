/*
 * Shows News items as list_new_more_item rows with title and creation date; it is built from a
 * context alone, with no list passed at construction.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.News;

public class NewMoreAdapter extends IBaseAdapter<News> {
    public NewMoreAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int i) {
        // MoreTypeAdapter uses this same layout for its article rows, with the same title and time
        // ids.
        return R.layout.list_new_more_item;
    }

    @Override
    public void getView(int i, View view) {
        News item = getItem(i);
        TextView title = (TextView) findChildView(view, R.id.tvTitleNewsListItem);
        TextView date = (TextView) findChildView(view, R.id.tvTimeForNewsListItem);
        title.setText(item.getTitle());
        date.setText(item.getCreate_date());
    }
}
