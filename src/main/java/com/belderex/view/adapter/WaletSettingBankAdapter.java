/*
 * Lists WalletBankItem accounts in wallet_bank_item rows in one of two fixed modes: BANK_SHOW
 * hides the checkbox, while any other mode turns the checkboxes into a single choice. Selection
 * lives both in each item's select flag, which getView reads, and in selectedPosition, which the
 * shared checkedListener updates before redrawing the list. setList only stores the list, so
 * callers must redraw it themselves.
 */
package com.belderex.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.model.WalletBankItem;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.glide.GlideManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class WaletSettingBankAdapter extends BaseAdapter {

	private List<WalletBankItem> bankList;
	public static final int BANK_SHOW = 1;
	public static final int BANK_SELECT = 2;
	private int displayMode;// 1单纯展示，2有check可以点击
	/**
	 * -1 means none is selected; only the listener changes it, so select flags already set in a
	 * list passed to setList are not reflected here.
	 */
	private int selectedPosition=-1;// 有且只有一个被选中的项目

	private Context context;

	public WaletSettingBankAdapter(Context context, int displayMode) {
		this.context = context;
		this.displayMode = displayMode;
	}

	public List<WalletBankItem> getList() {
		return bankList;
	}

	public void setList(List<WalletBankItem> list) {
		this.bankList = list;
	}

	@Override
	public int getCount() {
		return bankList == null ? 0 : bankList.size();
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
		WalletBankItem item = bankList.get(position);
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.wallet_bank_item, root, false);
			AutoUtils.autoSize(view);
		}
		CheckBox checkbox = (CheckBox) MyUtils.getViewFromVH(view,
				R.id.bank_checkbox);
		ImageView bank_img = (ImageView) MyUtils.getViewFromVH(view,
				R.id.bank_img);
		TextView bank_name = (TextView) MyUtils.getViewFromVH(view,
				R.id.bank_name);
		TextView bank_number = (TextView) MyUtils.getViewFromVH(view,
				R.id.bank_number);

		// displayMode has no setter, so one adapter never mixes modes and a checkbox hidden here
		// is never made visible again.
		if (displayMode == BANK_SHOW) {
			checkbox.setVisibility(View.GONE);
		} else {
			// The position tag tells the shared listener which row changed, and the listener is
			// removed before setChecked so that restoring a recycled checkbox's state does not
			// fire onCheckedChanged and alter the selection.
			checkbox.setTag(position);
			checkbox.setOnCheckedChangeListener(null);
			checkbox.setChecked(item.isSelect());
			checkbox.setOnCheckedChangeListener(checkedListener);
		}
		GlideManager.loadImage(context, item.getBank_img(), bank_img);
		bank_name.setText(item.getBank_name());
		bank_number.setText(item.getAccount_number());
		return view;
	}

	private CompoundButton.OnCheckedChangeListener checkedListener=new CompoundButton.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The tag holds the Integer set in getView, read back through its text form.
			int i = Integer.parseInt(buttonView.getTag().toString());
			if (isChecked) {
				// Example: with row 2 selected, checking row 5 clears row 2's flag, sets row 5's
				// and stores 5; the redraw then shows row 2 unchecked.
				if (selectedPosition != -1 && selectedPosition != i) {// 如果原来有选中的item
					WalletBankItem bean = bankList.get(selectedPosition);
					bean.setSelect(false);
					bankList.set(selectedPosition, bean);
				}
				WalletBankItem bean = bankList.get(i);
				bean.setSelect(true);
				bankList.set(i, bean);
				selectedPosition = i;
			} else {
				WalletBankItem bean = bankList.get(i);
				bean.setSelect(false);
				bankList.set(i, bean);
				selectedPosition = -1;
			}
			// Only the previous item's flag was changed, so this redraw is what unchecks its box
			// on screen.
			notifyDataSetChanged();
		}
	};
}
