/*
 * Binds MainColumn entries to list_author_column_item rows showing the author head, column name,
 * latest title, date, like count, article image, content and an expiry line. Only the first row
 * shows the top marker. Tapping the author area reads the position stored in that view's tag and
 * starts ColumnListActivity with the column id, image, author id, names, and isFree set to false.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.column.ColumnListActivity;
import com.belderex.view.base.IBaseAdapter;
import com.belderex.view.model.MainColumn;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.glide.GlideManager;

import java.util.List;

public class ColumnLeftAdapter extends IBaseAdapter<MainColumn> implements View.OnClickListener {

    /**
     * Only the two-argument constructor sets this; the binding and click code read items through
     * getItem instead.
     */
    List<MainColumn> columns;

    public ColumnLeftAdapter(Context context) {
        super(context);
    }

    public ColumnLeftAdapter(Context context, List<MainColumn> list) {
        super(context, list);
        this.columns = list;
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.list_author_column_item;
    }

    @Override
    public void getView(int position, View view) {
        MainColumn column = getItem(position);
        View authorLayout = findChildView(view, R.id.column_left_item_author_layout);
        ImageView ivHead = (ImageView) findChildView(view, R.id.ivHeadForAuthorListItem);
        TextView tvTitleForListItem = (TextView) findChildView(view, R.id.tvTitleForListItem);
        TextView tvNewTitleForListItem = (TextView) findChildView(view, R.id.tvNewTitleForListItem);
        TextView tvTimeForListItem = (TextView) findChildView(view, R.id.tvTimeForListItem);
        TextView tvLikeForListItem = (TextView) findChildView(view, R.id.tvLikeForListItem);

        ImageView ivAuthorContext = (ImageView) findChildView(view, R.id.tvColumnImageForListItem);
        TextView tvColumnContextForListItem = (TextView) findChildView(view, R.id.tvColumnContextForListItem);
        TextView tvColumnTopForListItem = (TextView) findChildView(view, R.id.tvColumnTopForListItem);
        TextView tvLessTime = (TextView) findChildView(view, R.id.column_less_time_tv);   //到期时间
        // Both branches set visibility because rows are recycled, and a reused first row must lose
        // its marker.
        if (position == 0) {
            tvColumnTopForListItem.setVisibility(View.VISIBLE);
        } else {
            tvColumnTopForListItem.setVisibility(View.GONE);
        }
        // The adapter itself is the single click listener for every row, so the position tag is
        // how onClick knows which item was tapped.
        authorLayout.setTag(position);
        authorLayout.setOnClickListener(this);
        GlideManager.loadCircleImage(getContext(), column.getHead_img(), R.mipmap.article_default, R.mipmap.article_default, ivHead);
        tvTitleForListItem.setText(column.getColumn_name());
        tvNewTitleForListItem.setText(column.getTitle());
        tvTimeForListItem.setText(column.getCreate_date());
        tvLikeForListItem.setText(column.getPoint_count());
        String article_img = column.getArticle_img();
        GlideManager.loadImage(getContext(), article_img, ivAuthorContext);
        tvColumnContextForListItem.setText(column.getContent());

        //显示栏目的到期时间
        String expire_date = column.getExpire_date();
        // An empty date clears tvLessTime, so a recycled row does not show the previous item's
        // text.
        if (!MyUtils.isEmptyString(expire_date)) {
            String substring = null;
            // Any expiry value containing "3000" shows a fixed label instead of a date.
            if (expire_date.contains("3000")) {
                substring = "永久";
            } else {
                try {
                    // Drops the last eight characters; a 19-character value keeps its first 11. A
                    // value shorter than eight throws, and the catch shows the whole string
                    // instead.
                    substring = expire_date.substring(0, expire_date.length() - 8);
                } catch (Exception e) {
                    substring = column.getExpire_date();
                }
            }
            tvLessTime.setText("到期时间： " + substring);
        } else {
            tvLessTime.setText("");
        }

    }

    @Override
    public void onClick(View v) {
        // Parses the position that getView stored on the tapped author layout.
        MainColumn column = getItem(Integer.parseInt(v.getTag().toString()));
        Intent intent = new Intent(getContext(), ColumnListActivity.class);
        intent.putExtra("column_id", column.getColumn_id());
        intent.putExtra("isFree", false);
        intent.putExtra("column_img", column.getColumn_img());
        intent.putExtra("author_id", column.getAuthor_id());
        intent.putExtra("column_name", column.getColumn_name());
        intent.putExtra("article_name", column.getTitle());
        getContext().startActivity(intent);
    }
}
