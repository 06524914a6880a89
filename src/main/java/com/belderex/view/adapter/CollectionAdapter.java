/*
 * Binds a list of collected articles to rows that show the title and, below it, the creation date
 * joined to the column name. A tap posts an IntentToWebActInfo event carrying the article id,
 * title, column name and type 1. A long press opens a confirm dialog; its right button calls
 * IMy.deleteArticle for the current user, and on success the matching item is dropped and the list
 * redrawn. The adapter keeps the caller's list object itself, so setListItem, removeItem and
 * clearList change the list the caller also holds.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.eventbus.IntentToWebActInfo;
import com.belderex.view.model.CollectionItem;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.CenterDialog;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends BaseAdapter {
	private List<CollectionItem> items = new ArrayList<CollectionItem>();
	private Context context;
	public CollectionAdapter(Context context,List<CollectionItem> items) {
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
	public long getItemId(int position) {
		return 0;
	}
	private Adapter listAdapter = this;
	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		ViewHolder holder = null;
		// A new row is inflated only when there is no recycled view; its child lookups go into a
		// ViewHolder kept as the row's tag, and AutoUtils.autoSize scales the fresh row once.
		if (converView == null) {
			converView = View.inflate(context, R.layout.list_collection_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) converView.findViewById(R.id.tvTitleForCollection);
			holder.context = (TextView) converView.findViewById(R.id.tvContextForCollection);
			holder.linearWhole = (LinearLayout) converView.findViewById(R.id.linearWholeForCollection);
			converView.setTag(holder);
			AutoUtils.autoSize(converView);
		} else {
			holder = (ViewHolder) converView.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		// The two strings are joined with no separator, so a date "X" and a column "Y" display as
		// "XY".
		holder.context.setText(items.get(position).getCreate_date()+items.get(position).getColumn_name());
		// The long-press listener reads this position tag back, while the click listener uses the
		// captured position directly.
		holder.linearWhole.setTag(position);
		holder.linearWhole.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CollectionItem item = items.get(position);
				IntentToWebActInfo toWebActInfo = new IntentToWebActInfo();
				toWebActInfo.setArticle_id(item.getArticle_id());
				toWebActInfo.setArticle_name(item.getTitle());
				toWebActInfo.setColumn_name(item.getColumn_name());
				toWebActInfo.setType(1);
				toWebActInfo.post();
			}
		});
		holder.linearWhole.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// The tag is turned back into an index here, and that index is used against the
				// list only when the dialog is confirmed.
				final String s = v.getTag().toString().trim();
				CenterDialog centerDialog = DialogUtil.creatCenterDialog(context);
				centerDialog.setTitle(context.getString(R.string.text_delete_collection_title))
						.setLeftText("取消").setLeftBtnTextColor(R.color.text_333).setRightBtnText("确认").setRightBtnTextColor(R.color.text_333);
				centerDialog.show(new ICenterDialogBack() {
					@Override
					public boolean leftClock() {
						return true;
					}

					@Override
					public boolean rightBack() {
						// The dialog confirms by index, but the delete request and the later
						// removal both go by the article id.
						deleteCollectedArticle(items.get(Integer.parseInt(s)).getArticle_id());
						return true;
					}
				});
				// The long press is consumed, so lifting the finger does not also open the article.
				return true;
			}
		});
		return converView;
	}
	/**
	 * Reads the user id and token from APP's current user info on each call. On success it removes
	 * only the first item whose article id matches, then shows the success text; on error it shows
	 * the error string.
	 */
	private void deleteCollectedArticle(final String articleId){
		String userId = APP.getInstance().getUserInfo().getUser_id();
		String token = APP.getInstance().getUserInfo().getToken();
		IMy.deleteArticle(context, userId, token, articleId, new IStringBack() {
			@Override
			public void success(String s) {
				for (CollectionItem item : items){
					if (item.getArticle_id().equals(articleId)){
						removeItem(item);
						// the list was modified, so iteration must stop here
						break;
					}
				}
				ToastUtil.getToastView(context.getString(R.string.text_delete_success));
			}

			@Override
			public void error(String err) {
				ToastUtil.showToast(err);
			}
		});
	}
	/**
	 * Replaces the list reference instead of copying it, then redraws.
	 */
	public void setListItem(List<CollectionItem> items){
		this.items = items;
		notifyDataSetChanged();
	}
	
	 /**
	  * Caches a row's child views so findViewById runs once per inflated row rather than on every
	  * bind.
	  */
	 public final class ViewHolder {
	        public LinearLayout linearWhole;
	        public TextView title;
	        public TextView context;
	        public TextView subtitle;
	    }

	/**
	 * Removes the first element equal to the given item, then asks the list to redraw.
	 */
	public void removeItem(CollectionItem item){
		if (items!=null){
			items.remove(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Empties the list object shared with the caller, not a copy.
	 */
	public void clearList(){
		items.clear();
		notifyDataSetChanged();
	}
}
