/*
 * Shows MainColumn entries in the list_column_item layout with the column name, title and date,
 * hiding the price text and the right arrow. The round head image is clickable: its position is
 * stored under the glide_tag key, and onClick uses it to open AuthorActivity for that column's
 * author.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.author.AuthorActivity;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.MainColumn;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

public class ColumnPayAdapter extends IBaseAdapter<MainColumn> implements View.OnClickListener {
    public ColumnPayAdapter(Context context, List<MainColumn> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_column_item;
    }

    @Override
    public void getView(int position, View view) {
            MainColumn column = getItem(position);
            ImageView ivHeadForListColumn = (ImageView) findChildView(view,R.id.ivHeadForListColumn);
            TextView tvTitleForListColumn = (TextView) findChildView(view,R.id.tvTitleForListColumn);
            TextView tvContextForListColumn = (TextView) findChildView(view,R.id.tvContextForListColumn);
            TextView tvTimeForListColumn = (TextView) findChildView(view,R.id.tvTimeForListColumn);
            TextView tvMoneyForListColumn = (TextView) findChildView(view,R.id.tvMoneyForListColumn);
            ImageView ivRightForListColumn = (ImageView) findChildView(view,R.id.ivRightForListColumn);

            tvTitleForListColumn.setText(column.getColumn_name());
            tvContextForListColumn.setText(column.getTitle());
            tvTimeForListColumn.setText(column.getCreate_date());
            // Both are hidden on every bind, so no recycled row shows them.
            ivRightForListColumn.setVisibility(View.GONE);
            tvMoneyForListColumn.setVisibility(View.GONE);
            GlideManager.loadRoundCornerImage(getContext(),column.getHead_img(),ivHeadForListColumn,R.mipmap.default_head_ic);
            // The position goes under the glide_tag key instead of the plain tag, and onClick
            // reads back the same key.
            ivHeadForListColumn.setTag(R.id.glide_tag,position);
            ivHeadForListColumn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all head images, so the item is found from the keyed tag, not from a
        // captured position.
        MainColumn column = getItem(Integer.parseInt(v.getTag(R.id.glide_tag).toString()));
        Intent intent = new Intent();
        intent.setClass(getContext(), AuthorActivity.class);
        intent.putExtra("author_id",column.getAuthor_id());
        getContext().startActivity(intent);
    }
}
