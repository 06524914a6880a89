/*
 * Binds ColumnListItem articles to column_free_read_item rows with title, like count, date,
 * content and an article image, with article_default passed as both of its fallback images. When
 * the adapter is built with isFree true, every row also shows the free marker.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.ColumnListItem;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

/**
 * 栏目列表适配器
 */

public class ColumnListAdapter extends IBaseAdapter<ColumnListItem> {

    /**
     * Set only by the first constructor; the list constructor leaves it false.
     */
    private boolean freeOnly;

    public ColumnListAdapter(Context context, boolean isFree) {
        super(context);
        freeOnly = isFree;
    }

    public ColumnListAdapter(Context context, List<ColumnListItem> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.column_free_read_item;
    }

    @Override
    public void getView(int position, View view) {
        ColumnListItem columnListItem = getItem(position);
        TextView tv_title = (TextView) findChildView(view, R.id.column_item_title_tv);
        TextView tv_free = (TextView) findChildView(view, R.id.column_itme_free_tv);
        TextView tv_likeNmub = (TextView) findChildView(view, R.id.column_item_likeNmub_tv);
        TextView tv_date = (TextView) findChildView(view, R.id.column_item_date_tv);
        TextView tv_content = (TextView) findChildView(view, R.id.column_item_content_tv);
        ImageView iv_img = (ImageView) findChildView(view, R.id.column_item_img);
        tv_title.setText(columnListItem.getTitle());
        // freeOnly does not change after construction, so every row takes the same branch; when it
        // is false the marker keeps the visibility the layout gives it.
        if (freeOnly) {
            tv_free.setVisibility(View.VISIBLE);
        }
        tv_likeNmub.setText(columnListItem.getPoint_count());
        tv_date.setText(columnListItem.getCreate_date());
        tv_content.setText(columnListItem.getContent());
        GlideManager.loadImage(getContext(), columnListItem.getArticle_img(), R.mipmap.article_default, R.mipmap.article_default, iv_img);
    }
}
