/*
 * Lists consultation chats with a head image, author name, state text and creation date. upDate
 * copies in a new list and sets the mode, which decides both what a tap opens and how status "3"
 * reads. In mode 0 a tap opens ChatOrderOneActivity for a result with request code 1; any other
 * mode starts ChatOrderTimeActivity. A long press asks for confirmation and then passes the chat
 * id and item to the IConsultAdapter listener given at construction; the adapter itself removes
 * nothing at that point.
 */
package com.belderex.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.chat.ChatOrderOneActivity;
import com.belderex.view.activity.chat.ChatOrderTimeActivity;
import com.belderex.view.model.ConsultItem;
import com.belderex.view.utils.UILUtil;
import com.belderex.view.utils.dialog.CenterDialog;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsultAdapter extends BaseAdapter{
	
	
	/**
	 * The adapter owns this list; upDate refills it by copying, so later changes to the caller's
	 * list do not reach the rows.
	 */
	private List<ConsultItem> items = new ArrayList<>();
	private Context context;
	/**
	 * Stays 0 until upDate sets it. The click handler reads it when tapped, so a tap after an
	 * upDate uses the new mode.
	 */
	private int mode = 0;
	public  ConsultAdapter(Context context, IConsultAdapter deleteListener){
		this.context = context;
		this.deleteListener = deleteListener;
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
	public View getView(final int position, View converView, ViewGroup parent) {
		ViewHolder holder = null;
		if (converView == null) {
			converView = View.inflate(context, R.layout.list_consult_item, null);
			holder = new ViewHolder();
			holder.linearWhole = (LinearLayout) converView.findViewById(R.id.linearWholeForConsultListItem);
			holder.ivHead = (ImageView) converView.findViewById(R.id.ivHeadForConsultListItem);
			holder.tvName = (TextView) converView.findViewById(R.id.tvNameForConsultListItem);
			holder.tvState = (TextView) converView.findViewById(R.id.tvStateForConsultListItem);
			holder.tvTime = (TextView) converView.findViewById(R.id.tvTimeForConsultListItem);
			converView.setTag(holder);
			AutoUtils.autoSize(converView);
		} else {
			holder = (ViewHolder) converView.getTag();
		}

		
		holder.linearWhole.setTag(position);
		holder.linearWhole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index comes from the row tag at tap time, not from the position captured
				// when the row was bound.
				int p = Integer.parseInt(v.getTag().toString().trim());
				// The mode 0 path casts the context to Activity for startActivityForResult, so
				// this adapter must then be built with an Activity context or the cast throws
				// ClassCastException.
				if (mode==0){
					Intent intent = new Intent();
					intent.setClass(context, ChatOrderOneActivity.class);
					intent.putExtra("chat_id",items.get(p).getChat_id());
					intent.putExtra("name",items.get(p).getAuthor_name());
					((Activity)context).startActivityForResult(intent,1);
				}else {
					Intent intent = new Intent();
					intent.putExtra("chat_id",items.get(p).getChat_id());
					intent.putExtra("name",items.get(p).getAuthor_name());
					intent.setClass(context, ChatOrderTimeActivity.class);
					context.startActivity(intent);
				}
			}
		});
		// Statuses "0" to "4" each pick their own text; any other value falls through to the sixth
		// string.
		if (items.get(position).getStatus().equals("0")){
			holder.tvState.setText(context.getString(R.string.text_chat_order_one));
		}else if (items.get(position).getStatus().equals("1") ){
			holder.tvState.setText(context.getString(R.string.text_chat_order_two));
		}else if (items.get(position).getStatus().equals("2")){
			holder.tvState.setText(context.getString(R.string.text_chat_order_three));
		}else if (items.get(position).getStatus().equals("3")){
			// Status "3" alone depends on mode: mode 0 uses a string resource, and other modes
			// show fixed literal text.
			if (mode==0){
				holder.tvState.setText(context.getString(R.string.text_chat_order_four));
			}else {
				holder.tvState.setText("等待聊天");
			}

		}else if (items.get(position).getStatus().equals("4")){
			holder.tvState.setText(context.getString(R.string.text_chat_order_five));
		}else {
			holder.tvState.setText(context.getString(R.string.text_chat_order_six));
		}

		// An empty head image shows the default head, not a recycled row's picture.
		if (items.get(position).getHead_img().length()>0){
			UILUtil.displayImage(items.get(position).getHead_img(),holder.ivHead);
		}else {
			holder.ivHead.setImageResource(R.mipmap.default_head_ic);
		}

		holder.tvName.setText(items.get(position).getAuthor_name());

		holder.tvTime.setText(items.get(position).getCreate_date());

		holder.linearWhole.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The tag is parsed when the press happens, and the item at that index is looked
				// up again when the dialog is confirmed.
				final int itemPosition = Integer.parseInt(v.getTag().toString().trim());
				CenterDialog centerDialog = DialogUtil.creatCenterDialog(context);
				centerDialog.setTitle(context.getString(R.string.text_delete_chat_title))
						.setLeftText("取消").setLeftBtnTextColor(R.color.text_333).setRightBtnText("确认").setRightBtnTextColor(R.color.text_333);
				centerDialog.show(new ICenterDialogBack() {
					@Override
					public boolean leftClock() {
						return true;
					}

					@Override
					public boolean rightBack() {
						// Deletion is left to the listener, which gets both the chat id and the
						// item, for example to pass to removeItem.
						deleteListener.onDeleteChat(items.get(itemPosition).getChat_id(),items.get(itemPosition));
						return true;
					}
				});
				// The long press is consumed, so no click follows it.
				return true;
			}
		});

		return converView;
	}

	/**
	 * Copies the caller's list into the adapter's own, so the caller's list is left as it was.
	 */
	public void upDate(int modeTemp,List<ConsultItem> arrayList){
		items.clear();
		items.addAll(arrayList);
		mode = modeTemp;
		notifyDataSetChanged();
	}

	/**
	 * Removes the first element equal to the given item from the adapter's own list, then redraws.
	 */
	public void removeItem(ConsultItem item){
		if (items!=null){
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	 /**
	  * Caches a row's child views so findViewById runs once per inflated row.
	  */
	 public final class ViewHolder {
	        public LinearLayout linearWhole;
	        public ImageView ivHead;
	        public TextView tvName;
	        public TextView tvState;
	        public TextView tvTime;
	    }

	/**
	 * Set once in the constructor and called only from the long-press confirm button.
	 */
	private IConsultAdapter deleteListener;

	/**
	 * Receives the chat id and the matching item when the user confirms a delete.
	 */
	public interface IConsultAdapter {
		void onDeleteChat(String chatId,ConsultItem item);
	}
}
