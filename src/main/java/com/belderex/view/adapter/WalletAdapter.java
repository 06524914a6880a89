/*
 * Shows WalletInOutItem transactions in wallet_adapter_item rows, turning the stored money into a
 * signed amount and the status code into a success or failure label. The list is null until
 * setList is called, and getCount reports 0 until then.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.WalletInOutItem;
import com.belderex.view.utils.MyUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class WalletAdapter extends BaseAdapter {

	private List<WalletInOutItem> itemList;
	private Context context;

	public WalletAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		if (itemList != null) {
			return itemList.size();
		}
		return 0;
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
	public View getView(final int position, View convertView, ViewGroup root) {
		final WalletInOutItem item = itemList.get(position);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.wallet_adapter_item, root, false);
			AutoUtils.autoSize(view);
		}
		TextView wallet_item_type = (TextView) MyUtils.getViewFromVH(view,
				R.id.wallet_item_type);
		TextView wallet_item_state = (TextView) MyUtils.getViewFromVH(view,
				R.id.wallet_item_state);
		TextView wallet_item_time = (TextView) MyUtils.getViewFromVH(view,
				R.id.wallet_item_time);
		TextView wallet_item_money = (TextView) MyUtils.getViewFromVH(view,
				R.id.wallet_item_money);
		// trade_money is read as hundredths: "1250" becomes 12.5 and shows as "+12.5" for a
		// recharge, while "1200" prints as 12.0. A value Float.parseFloat cannot read throws.
		float money = Float.parseFloat(item.getTrade_money()) / (float) 100.00;
		wallet_item_type.setText(item.getTrade_type());
		// Only the recharge type gets a plus sign; every other type is shown with a minus sign,
		// and a null type throws.
		if (item.getTrade_type().equals("充值"))
			wallet_item_money.setText("+" + money);
		else
			wallet_item_money.setText("-" + money);
		// Any status other than "1", including null, is labelled as a failed trade.
		wallet_item_state.setText(("1".equals(item.getTrade_status())) ? "交易成功"
				: "交易失败");
		wallet_item_time.setText(item.getTrade_date());
		return view;
	}

	/**
	 * After the first call the list is refilled in place, so the list passed first is cleared and
	 * refilled, unless the same list is passed again; the list is not notified.
	 */
	public void setList(List<WalletInOutItem> items) {
		// Once a list is held, passing null here throws from addAll.
		if (itemList != null && itemList != items) {
			itemList.clear();
			itemList.addAll(items);
		} else
			itemList = items;
	}
}
