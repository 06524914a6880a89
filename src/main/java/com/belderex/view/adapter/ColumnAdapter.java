/*
 * Fills each list_column_item row with a MainColumn's column name, title, subscription price text
 * and creation date, plus a round-cornered head image that GlideManager loads with default_head_ic
 * as its fallback. The row data and the view lookups come through the inherited getItem and
 * findChildView, so this class only names the layout and binds the fields.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.MainColumn;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

/**
 * 栏目数据适配器
 */
public class ColumnAdapter extends IBaseAdapter<MainColumn>{
    public ColumnAdapter(Context context, List<MainColumn> list) {
        super(context, list);
    }

    /**
     * Every position uses the same layout, so all rows share one view type.
     */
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

        tvTitleForListColumn.setText(column.getColumn_name());
        tvContextForListColumn.setText(column.getTitle());
        tvMoneyForListColumn.setText(column.getSubscriber_pay_str());
        tvTimeForListColumn.setText(column.getCreate_date());
        GlideManager.loadRoundCornerImage(getContext(),column.getHead_img(),ivHeadForListColumn,R.mipmap.default_head_ic);
    }
}
