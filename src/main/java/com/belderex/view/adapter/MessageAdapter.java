/*
 * Renders MessageItem records as list_message_item rows, reusing recycled views through a
 * ViewHolder stored in the tag. Each row's title and icon come from the message type, its content
 * and date are copied from the item, and only the last row shows the bottom view.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.MessageItem;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	private Context context;
	private List<MessageItem> items = new ArrayList<MessageItem>();

	public MessageAdapter(Context context, List<MessageItem> items) {
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (view == null) {
			view = View.inflate(context, R.layout.list_message_item, null);
			viewHolder = new ViewHolder();

			viewHolder.title = (TextView) view
					.findViewById(R.id.tvTitleForMessage);
			viewHolder.tvBottom = (TextView) view
					.findViewById(R.id.tvBottomForMessage);
			viewHolder.imageView = (ImageView) view
					.findViewById(R.id.ivImageForMessage);
			viewHolder.time = (TextView) view
					.findViewById(R.id.tvTimeForMessage);
			viewHolder.context = (TextView) view
					.findViewById(R.id.tvContentForMessage);

			view.setTag(viewHolder);
			AutoUtils.autoSize(view);
		} else
			viewHolder = (ViewHolder) view.getTag();

		// Only a type exactly equal to the system-message label gets that title and the system
		// icon; every other type, including unknown ones, is shown as a payment message, and a
		// null type throws.
		if (items.get(position).getMsg_type().equals("系统消息")) {
			viewHolder.title.setText("系统消息");
			viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.system_ic));
		}else {
			viewHolder.title.setText("支付消息");
			viewHolder.imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.pay_ic));
		}
		viewHolder.context.setText(items.get(position).getMsg_content());
		viewHolder.time.setText(items.get(position).getMsg_date());
		// The bottom view is shown only at the last position: with five items, position 4 shows it
		// and positions 0 to 3 hide it. The else branch is needed because a recycled view may have
		// been the last row.
		if (position == items.size() - 1) {
			viewHolder.tvBottom.setVisibility(View.VISIBLE);
		} else
			viewHolder.tvBottom.setVisibility(View.GONE);
		return view;
	}

	public final class ViewHolder {
		public TextView title;
		public TextView tvBottom;
		public TextView time;
		public ImageView imageView;
		/**
		 * Holds the message content text view, not a Context.
		 */
		public TextView context;
	}

}
