/*
 * Shows recommended authors as list_column_item rows by implementing IBaseAdapter's getLayoutId
 * and getView: the first names the row layout for a position, and the second binds the
 * RecommentAuthor at that position into the row's child views.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.RecommentAuthor;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

public class MainAuthorAdapter extends IBaseAdapter<RecommentAuthor> {
    public MainAuthorAdapter(Context context, List<RecommentAuthor> list) {
        super(context, list);
    }

    @Nullable
    @Override
    public int getLayoutId(int i) {
        // Every position uses the same layout, so the index is ignored.
        return R.layout.list_column_item;
    }

    @Override
    public void getView(int i, View view) {
        RecommentAuthor item = getItem(i);
        ImageView ivHeadForListColumn = findChildView(view, R.id.ivHeadForListColumn);
        TextView tvTitleForListColumn = findChildView(view, R.id.tvTitleForListColumn);
        TextView tvContextForListColumn = findChildView(view, R.id.tvContextForListColumn);
        TextView tvTimeForListColumn = findChildView(view, R.id.tvTimeForListColumn);
        TextView tvMoneyForListColumn = findChildView(view, R.id.tvMoneyForListColumn);
        //加载头像
        GlideManager.loadRoundCornerImage(getContext(), item.getHead_img(), ivHeadForListColumn,
                R.mipmap.default_head_ic);
        tvTitleForListColumn.setText(item.getAuthor_name());
        tvContextForListColumn.setText(item.getColumn_name());
        tvTimeForListColumn.setText(item.getCreate_date());
        // The money view is hidden on every bind, so none of these rows shows it, recycled or not.
        tvMoneyForListColumn.setVisibility(View.GONE);
    }
}
