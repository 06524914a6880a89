/*
 * Lists ChatItem.ByNumber entries, each row showing a title and content. Rows are inflated once,
 * auto-sized and cached in a ViewHolder. On each bind the row at position 2 shows its content as
 * HTML in a WebView, and every other row shows it as plain text in a TextView.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.ChatItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatOneOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ChatItem.ByNumber> items = new ArrayList<>();

    public ChatOneOrderAdapter(Context context, List<ChatItem.ByNumber> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(context, R.layout.list_chat_one_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitleForListChatOne);
            viewHolder.tvContext = (TextView) convertView.findViewById(R.id.tvContextForListChatOne);
            viewHolder.webView = (WebView) convertView.findViewById(R.id.wbForListChatOneItem);
            convertView.setTag(viewHolder);
            AutoUtils.autoSize(convertView);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvTitle.setText(items.get(position).getTitle());
        // The third item's content is HTML and is shown in a WebView
        if (position == 2) {
            // Visibility is set on both views in each branch because rows are recycled. A row that
            // held position 2 must hide its WebView when reused for another position, and the
            // reverse.
            viewHolder.webView.setVisibility(View.VISIBLE);
            viewHolder.tvContext.setVisibility(View.GONE);
            // about:blank is the base URL, so relative links in the HTML have no real origin; the
            // content is read as UTF-8 text/html.
            viewHolder.webView.loadDataWithBaseURL("about:blank", items.get(position).getContent(), "text/html", "utf-8", null);
        } else {
            viewHolder.webView.setVisibility(View.GONE);
            viewHolder.tvContext.setVisibility(View.VISIBLE);
            viewHolder.tvContext.setText(items.get(position).getContent());
        }
        return convertView;
    }

    public final class ViewHolder {
        public TextView tvTitle;
        public TextView tvContext;
        public WebView webView;
    }

}
