/*
 * Lists ChatItem.ByTime entries, each row showing title, content, start date and end date. getView
 * inflates list_chat_time_item only when no recycled row is given. It caches the four TextViews in
 * a ViewHolder and scales the row once with AutoUtils, so later binds only reset the texts.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.ChatItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatTimeOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ChatItem.ByTime> items = new ArrayList<>();

    public ChatTimeOrderAdapter(Context context, List<ChatItem.ByTime> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The item count comes straight from the list given to the constructor, which is not
        // copied, so outside changes appear after notifyDataSetChanged.
        return items.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.list_chat_time_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitleForListChatTime);
            viewHolder.tvContext = (TextView) convertView.findViewById(R.id.tvContextForListChatTime);
            viewHolder.tvStartTime = (TextView) convertView.findViewById(R.id.tvStartTimeForListChatTime);
            viewHolder.tvEndTime = (TextView) convertView.findViewById(R.id.tvEndTimeForListChatTime);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // All four texts are set on every bind so a reused row never keeps text from its earlier
        // item; the dates are shown as given, unformatted.
        viewHolder.tvTitle.setText(items.get(position).getTitle());
        viewHolder.tvContext.setText(items.get(position).getContent());
        viewHolder.tvStartTime.setText(items.get(position).getStart_date());
        viewHolder.tvEndTime.setText(items.get(position).getEnd_date());
        return convertView;
    }

    public final class ViewHolder {
        public TextView tvTitle;
        public TextView tvContext;
        public TextView tvStartTime;
        public TextView tvEndTime;
    }

}
