/*
 * Shows the user's wallet balance and a list of income and expense entries, both fetched through
 * IWallet for the logged-in user. onCreate sets up the number format and the empty view, then
 * selects the detail tab, which loads the list. onResume fetches the balance and reloads the list,
 * so each return to the screen refreshes both. The wallet buttons go to inComeMoney, which starts
 * the top-up screen, reselects the detail tab, or shows a toast.
 */
package com.belderex.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.adapter.WalletAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.WalletInOutItem;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 钱包
 */
public class WalletActivity extends BaseActivity {
	@Bind(R.id.emptyView)
	View emptyView;
	@Bind(R.id.wallet_listview)
	ListView mListciew;
	@Bind(R.id.wallet_in_money)
	Button mBtnIncome;
	@Bind(R.id.wallet_line_left)
	TextView mLeftLine;
	@Bind(R.id.wallet_line_right)
	TextView mRightLine;
	@Bind(R.id.wallet_btn_shouzhi_detail)
	Button mShouzhiBtn;
	@Bind(R.id.wallet_btn_cash_detail)
	Button mCashBtn;
	@Bind(R.id.wallet_money)
	TextView mMoney;

	/**
	 * Formats balances with exactly two decimals. It is built in initUI during onCreate, before
	 * onResume's balance request can use it.
	 */
	private DecimalFormat decimalFormat;
	private WalletAdapter adapter;

	private final int incomeType = 1;
	private final int expenseType = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		setActionBarTitle(getString(R.string.wallet_title));
		setActionBarLeftImg(R.mipmap.back_ic);
		// The action bar's right text opens the same top-up screen as the in-money button.
		setRightText("充值").setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WalletActivity.this,IncomeActivity.class));
			}
		});
		initUI();
	}
	public void initUI() {
		decimalFormat = new DecimalFormat();
		decimalFormat.applyPattern("0.00");
		// The list shows emptyView while it has no adapter or the adapter has no rows, including
		// before the first load returns.
		mListciew.setEmptyView(emptyView);
		checkLeftBtn();

	}

	@Override
	protected void onResume() {
		super.onResume();
		loadBalance();
		checkLeftBtn();
	}

	/**
	 * 加载余额
     */
	private void loadBalance(){
		IWallet.getWalletBalance(this, APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
			@Override
			public void success(String t) {
				// The server sends the balance in hundredths, e.g. "1234" shows as 12.34. A
				// non-number makes parseDouble throw.
				String balance = decimalFormat.format(Double.parseDouble(t)/100);
				mMoney.setText(balance);
			}

			@Override
			public void error(String msg) {
				showToast(msg);
			}
		});
	}

	@OnClick({R.id.wallet_btn_shouzhi_detail,R.id.wallet_btn_cash_detail,R.id.wallet_in_money,R.id.wallet_out_money})
	public void inComeMoney(View view){
		// Cash detail and withdraw only show a toast, while the detail tab button reloads the list
		// through checkLeftBtn.
		switch (view.getId()){
			case  R.id.wallet_in_money://充值
				startActivity(new Intent(this,IncomeActivity.class));
				break;
			case  R.id.wallet_btn_cash_detail:
				ToastUtil.showToast("尚未开通");
				break;
			case R.id.wallet_out_money:
				ToastUtil.showToast("尚未开通");
				break;
			case R.id.wallet_btn_shouzhi_detail:
				checkLeftBtn();
				break;
		}
	}

	/**
	 * Marks the income-and-expense tab as selected. Its button is disabled so it can't be tapped
	 * again, its underline shows, and the other tab's underline hides; then the list is fetched
	 * again.
	 */
	public void checkLeftBtn(){
		mShouzhiBtn.setEnabled(false);
		mLeftLine.setVisibility(View.VISIBLE);
		mCashBtn.setEnabled(true);
		mRightLine.setVisibility(View.GONE);
		loadInOutDetail();
	}
	private void setInOutList(List<WalletInOutItem> list){
		// The adapter is created once, on the first result. Later results replace its list and
		// notify the ListView instead of building a new adapter.
		if (adapter==null){
			adapter = new WalletAdapter(this);
			adapter.setList(list);
			mListciew.setAdapter(adapter);
		}else{
			adapter.setList(list);
			adapter.notifyDataSetChanged();
		}
	}

	private void loadInOutDetail(){
		// Requests with incomeType, and like loadBalance it needs a stored user for the user id
		// lookup.
		IWallet.getInOutDetail(this, APP.getInstance().getUserInfo().getUser_id(), WalletActivity.this.incomeType, new IStringBack() {
			@Override
			public void success(String t) {
				List<WalletInOutItem> list = GsonUtil.getListByJson(t,WalletInOutItem.class);
				setInOutList(list);
			}

			@Override
			public void error(String msg) {
				showToast(msg);
			}
		});
	}
}
