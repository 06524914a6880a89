/*
 * Binds MainColumn entries to list_column_item rows showing the column name, title, date,
 * subscription price text and a round-cornered head image with default_head_ic as its fallback.
 * Child views are fetched through MyUtils.getViewFromVH rather than the inherited findChildView,
 * and the rows carry no click handling.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.MainColumn;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

public class ColumnRightAdapter extends IBaseAdapter<MainColumn> {
    public ColumnRightAdapter(Context context, List<MainColumn> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_column_item;
    }

    @Override
    public void getView(int position, View view) {
        MainColumn column = getItem(position);
        TextView tvTitleForListColumn = (TextView) MyUtils.getViewFromVH(view,R.id.tvTitleForListColumn);
        TextView tvContextForListColumn = (TextView) MyUtils.getViewFromVH(view,R.id.tvContextForListColumn);
        TextView tvTimeForListColumn = (TextView) MyUtils.getViewFromVH(view,R.id.tvTimeForListColumn);
        TextView tvMoneyForListColumn = (TextView) MyUtils.getViewFromVH(view,R.id.tvMoneyForListColumn);
        ImageView ivHeadForListColumn = (ImageView) MyUtils.getViewFromVH(view,R.id.ivHeadForListColumn);
        // Each field is set on every bind, so a recycled row never keeps the previous item's text.
        tvTitleForListColumn.setText(column.getColumn_name());
        tvContextForListColumn.setText(column.getTitle());
        tvTimeForListColumn.setText(column.getCreate_date());
        tvMoneyForListColumn.setText(column.getSubscriber_pay_str());
        GlideManager.loadRoundCornerImage(getContext(),column.getHead_img(),ivHeadForListColumn,R.mipmap.default_head_ic);

    }
}
