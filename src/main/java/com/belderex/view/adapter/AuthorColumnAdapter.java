/*
 * Fills a ListView with an author's columns, one row per Column, reusing inflated rows through a
 * ViewHolder. Each row has a top area and a bottom area, and taps on them call openColumnOrArticle
 * with click type 0 or 1. That method chooses where to go from the paid flag, the subscription
 * price, the subscription string and the try-read flag. It either starts WebActivity or
 * ColumnListActivity directly, or posts an IntentToWebActInfo event. authorId is only passed on to
 * ColumnListActivity.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.column.ColumnListActivity;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.model.AuthorInfo;
import com.belderex.view.utils.glide.GlideManager;
import com.belderex.view.webview.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 作者专栏   ListView 的adapter
 */

public class AuthorColumnAdapter extends BaseAdapter {

    private Context context;
    private List<AuthorInfo.Column> columns = new ArrayList<>();
    private String authorId = "";

    /**
     * 作者专栏   ListView 的adapter
     *
     * @param context 上下文
     * @param columns 数据
     */
    public AuthorColumnAdapter(Context context, List<AuthorInfo.Column> columns, String authorId) {
        this.columns = columns;
        this.context = context;
        this.authorId = authorId;
    }

    @Override
    public int getCount() {
        // The list given to the constructor is kept by reference, so changes to it appear after
        // notifyDataSetChanged.
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so the layout is inflated and its
        // children cached in a ViewHolder tag. Otherwise the cached holder is reused, and every
        // field below must be set again so no data from an earlier row remains.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_author_column_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ivHead = (ImageView) convertView.findViewById(R.id.ivHeadForAuthorListItem);
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitleForListItem);
            viewHolder.tvNewTitle = (TextView) convertView.findViewById(R.id.tvNewTitleForListItem);
            viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTimeForListItem);
            viewHolder.tvLike = (TextView) convertView.findViewById(R.id.tvLikeForListItem);
            viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tvColumnContextForListItem);
            viewHolder.ivColumnImage = (ImageView) convertView.findViewById(R.id.tvColumnImageForListItem);
            viewHolder.linearTop = (LinearLayout) convertView.findViewById(R.id.column_left_item_author_layout);
            viewHolder.linearBottom = (LinearLayout) convertView.findViewById(R.id.linearBottomForListItem);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(columns.get(position).getColumn_name());
        viewHolder.tvContent.setText(columns.get(position).getContent());
        viewHolder.tvNewTitle.setText(columns.get(position).getTitle());
        viewHolder.tvTime.setText(columns.get(position).getCreate_date());
        viewHolder.tvLike.setText(columns.get(position).getPoint_count());
        GlideManager.loadImage(context, columns.get(position).getArticle_img(),
                R.mipmap.article_default, R.mipmap.article_default, viewHolder.ivColumnImage);
        GlideManager.loadCircleImage(context, columns.get(position).getHead_img(), viewHolder.ivHead);
        // Listeners are replaced on every bind so that a recycled row opens the item at its
        // current position, not the one it was first built for.
        viewHolder.linearTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColumnOrArticle(0, position);
            }
        });
        viewHolder.linearBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openColumnOrArticle(1, position);
            }
        });
        return convertView;
    }

    private void openColumnOrArticle(int clickType, int position) {
        AuthorInfo.Column column_detail = columns.get(position);

        //如果是收费专栏
        String is_specail_type = column_detail.getIs_specail() != null ? column_detail.getIs_specail() : "0";
        // A paid column has is_specail equal to "1"; a null is_specail counts as "0", a free
        // column.
        if (is_specail_type.equals("1")) {
            // A null price counts as 0.0, and a non-numeric string makes parseDouble throw
            // NumberFormatException. Example: "9.9" is above 0, so the subscription check runs;
            // "0" goes to the direct article branch below.
            double subscriber_pay_result = column_detail.getSubscriber_pay() != null ? Double.parseDouble(column_detail.getSubscriber_pay()) : 0.0;
            if (subscriber_pay_result > 0) {
                // A null or empty is_subscribed means not subscribed. Then the column opens with
                // TYPE 2. Otherwise the article opens with TYPE 1, and the column name doubles as
                // the article name.
                if (column_detail.getIs_subscribed() == null || column_detail.getIs_subscribed().length() == 0) { //如果未订阅，打开专栏
                    Intent intent = new Intent();
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("TYPE", 2);
                    intent.putExtra("column_id", column_detail.getColumn_id());
                    intent.putExtra("column_name", column_detail.getColumn_name());
                    context.startActivity(intent);
                } else //如果订阅了打开article
                {
                    Intent intent = new Intent();
                    intent.setClass(context, WebActivity.class);
                    intent.putExtra("TYPE", 1);
                    intent.putExtra("article_id", column_detail.getArticle_id());
                    intent.putExtra("article_name", column_detail.getColumn_name());
                    intent.putExtra("column_name", column_detail.getColumn_name());
                    context.startActivity(intent);
                }
            } else {
                // A paid column priced 0 or less opens its article directly with TYPE 1, this time
                // also passing the column id.
                Intent intent = new Intent();
                intent.setClass(context, WebActivity.class);
                intent.putExtra("TYPE", 1);
                intent.putExtra("article_id", column_detail.getArticle_id());
                intent.putExtra("column_id", column_detail.getColumn_id());
                intent.putExtra("column_name", column_detail.getColumn_name());
                intent.putExtra("article_name", column_detail.getColumn_name());
                context.startActivity(intent);
            }
        }
        else {
            // For a non-paid column, a null subscription string is treated as empty, meaning not
            // subscribed.
            String is_subscribed_type = column_detail.getIs_subscribed() != null ? column_detail.getIs_subscribed() : "";
            if (is_subscribed_type.length() == 0) { //如果未订阅
                // getIs_try_read is dereferenced before clickType is checked, so it must be
                // non-null for either tap. Example: try-read "1" with a bottom tap (1) posts the
                // article event; a top tap (0) opens the column intro with TYPE 0.
                if (column_detail.getIs_try_read().equals("1") && clickType == 1) {
                    IntentToWebActInfo intentToWebActInfo = new IntentToWebActInfo();
                    intentToWebActInfo.setArticle_id(column_detail.getArticle_id());
                    intentToWebActInfo.setColumn_name(column_detail.getColumn_name());
                    intentToWebActInfo.setArticle_name(column_detail.getTitle());
                    intentToWebActInfo.setColumn_id(column_detail.getColumn_id());
                    intentToWebActInfo.setType(1);
                    intentToWebActInfo.post();
                } else {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("TYPE", 0);
                    intent.putExtra("column_name", column_detail.getColumn_name());
                    intent.putExtra("column_id", column_detail.getColumn_id());
                    context.startActivity(intent);
                }
            } else {
                // Subscribed: a top tap opens the column's article list with isFree false and the
                // author id, and a bottom tap posts the article event.
                if (clickType == 0) {
                    Intent intent = new Intent(context, ColumnListActivity.class);
                    intent.putExtra("isFree", false);
                    intent.putExtra("column_id", column_detail.getColumn_id());
                    intent.putExtra("author_id", authorId);
                    intent.putExtra("column_img", column_detail.getColumn_img());
                    intent.putExtra("column_name", column_detail.getColumn_name());
                    context.startActivity(intent);
                } else {
                    IntentToWebActInfo intentToWebActInfo = new IntentToWebActInfo();
                    intentToWebActInfo.setArticle_id(column_detail.getArticle_id());
                    intentToWebActInfo.setColumn_name(column_detail.getColumn_name());
                    intentToWebActInfo.setArticle_name(column_detail.getTitle());
                    intentToWebActInfo.setColumn_id(column_detail.getColumn_id());
                    intentToWebActInfo.setType(1);
                    intentToWebActInfo.post();
                }
            }
        }
    }

    /**
     * Holds a row's child views so findViewById runs only when that row is first inflated.
     */
    public final class ViewHolder {
        public ImageView ivHead;
        public TextView tvTitle;
        public TextView tvNewTitle;
        public TextView tvTime;
        public TextView tvLike;
        public TextView tvContent;
        public ImageView ivColumnImage;
        public LinearLayout linearTop, linearBottom;
    }

}
