/*
 * Binds a list of FollowItem records to rows inflated from list_follow_item, reusing recycled row
 * views through a ViewHolder kept in each view's tag. The adapter holds the caller's list
 * reference itself, so removeItem removes from that same list and upData swaps in another one,
 * redrawing with notifyDataSetChanged.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.FollowItem;
import com.belderex.view.utils.UILUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class FollowAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The constructor replaces this empty list with the caller's list, so passing null there
	 * leaves getCount to throw.
	 */
	private List<FollowItem> items = new ArrayList<FollowItem>();

	public FollowAdapter(Context context, List<FollowItem> items) {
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
		// Only a freshly inflated row looks up its child views and is scaled by AutoUtils; a
		// recycled row reuses the holder from its tag.
		if (view == null) {
			view = View.inflate(context, R.layout.list_follow_item, null);
			viewHolder = new ViewHolder();
			viewHolder.name = (TextView) view
					.findViewById(R.id.tvNameForFollow);
			viewHolder.columnName = (TextView) view
					.findViewById(R.id.tvColumnNameForFollow);
			viewHolder.time = (TextView) view.findViewById(R.id.tvTimeForFollow);
			viewHolder.tvHeadForFollow = (ImageView) view.findViewById(R.id.tvHeadForFollow);
			view.setTag(viewHolder);
			AutoUtils.autoSize(view);
			
		} else
			viewHolder = (ViewHolder) view.getTag();
		viewHolder.time.setText(items.get(position).getCreate_date());
		// The name view receives the column name and the column view receives the author name, the
		// same pairing MoreTypeAdapter uses for this layout.
		viewHolder.columnName.setText(items.get(position).getAuthor_name());
		viewHolder.name.setText(items.get(position).getColumn_name());
		// With a null head image the default picture replaces that of a recycled row.
		if (items.get(position).getHead_img() != null)
			UILUtil.displayImage(items.get(position).getHead_img(), viewHolder.tvHeadForFollow);
		else
			viewHolder.tvHeadForFollow.setImageResource(R.mipmap.default_head_ic);
		return view;
	}

	public final class ViewHolder {
		public TextView name;
		public TextView columnName;
		public TextView time;
		public ImageView tvHeadForFollow;
	}
	
	/**
	 * List.remove drops the first element equal to item and does nothing if none matches, but the
	 * list is redrawn either way.
	 */
	public void removeItem(FollowItem item){
		if (items != null) {
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * A null list here makes the next getCount throw.
	 */
	public void upData(List<FollowItem> items){
		this.items = items;
		notifyDataSetChanged();
	}
}
