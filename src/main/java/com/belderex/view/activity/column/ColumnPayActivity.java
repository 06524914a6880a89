/*
 * Pays from the user's wallet balance, either for a chat order (type_pay 1, confirmed with a
 * six-digit password) or for a column subscription. initUI reads the amount, chat id, column id
 * and pay type from the intent and leaves the pay button disabled. onResume loads the balance,
 * which enables the button only when it covers the amount. The button then branches on typePay to
 * payChat or subscribe, and both set payResult on success. The activity registers itself with
 * MyApplication as a pay screen, and subscribe calls cleanPay on that registry.
 */
package com.belderex.view.activity.column;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belderex.view.R;
import com.belderex.view.activity.my.IncomeActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.RefreshSubscribe;
import com.belderex.view.model.UserInfo;
import com.belderex.view.service.IColumn;
import com.belderex.view.service.IMain;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.DecimalUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.view.PayPwdEditText;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 余额支付（咨询订单 type_pay 1，或订阅专栏）
 */
public class ColumnPayActivity extends BaseActivity {

    /**
     * Result for a finished payment; the chat order screens reload on it.
     */
    private final int payResult = 10086;

    TextView mMoneyTv;
    TextView mBalanceTv;
    View mNoBalance;
    Button mPay;

    /**
     * Amount to pay in fen, as passed by the caller.
     */
    private String needPay;
    /**
     * Used only by payChat, while columnId is used only by subscribe.
     */
    private String chatId;
    private String columnId;
    /**
     * 0 when the extra is absent, which sends the button to subscribe.
     */
    private int typePay;
    /**
     * Balance in yuan from the most recent wallet load; 0 until the first load succeeds.
     */
    private double balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("支付");
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_column_pay);
        // Registered here so that cleanPay, called after a successful subscription, covers this
        // screen too.
        MyApplication.getI().addPayActivity(this);

        initUI();
    }

    public void initUI() {
        needPay = getIntent().getStringExtra("needPay");
        chatId = getIntent().getStringExtra("chat_id");
        columnId = getIntent().getStringExtra("column_id");
        typePay = getIntent().getIntExtra("type_pay", 0);

        mMoneyTv = (TextView) findViewById(R.id.column_pay_money_tv);
        mBalanceTv = (TextView) findViewById(R.id.column_pay_balance_tv);
        mNoBalance = findViewById(R.id.column_pay_less_balance);
        mPay = (Button) findViewById(R.id.column_pay_btn);

        mMoneyTv.setText("￥" + DecimalUtil.dec2money(needPay));
        // Stays disabled until the balance is known to cover the amount.
        mPay.setEnabled(false);
        mPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type_pay 1 asks for a password; every other value subscribes straight away.
                if (typePay == 1) {
                    showPasswordDialog();
                } else {
                    subscribe();
                }
            }
        });
        findViewById(R.id.column_pay_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On return from IncomeActivity, onResume reloads the balance.
                startActivity(new Intent(ColumnPayActivity.this, IncomeActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a top-up made in IncomeActivity shows up on return.
        loadBalance();
    }

    /*
     * 获取余额
     */
    private void loadBalance() {
        IWallet.getWalletBalance(this, APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
            @Override
            public void success(String data) {
                // Converted with the same dec2money as needPay, so the comparison below uses one
                // unit on both sides.
                balance = DecimalUtil.dec2money(data);
                mBalanceTv.setText("剩余余额：￥" + balance);
                // An equal balance is enough; e.g. a balance of 19.9 against an amount of 19.9
                // enables the button.
                if (balance < DecimalUtil.dec2money(needPay)) {
                    mNoBalance.setVisibility(View.VISIBLE);
                    mPay.setEnabled(false);
                } else {
                    mNoBalance.setVisibility(View.GONE);
                    mPay.setEnabled(true);
                }
            }

            @Override
            public void error(String msg) {
                // The button keeps its previous state, so it stays disabled if no load has
                // succeeded yet.
                showToast(msg);
            }
        });
    }

    /**
     * A chat order is paid with the six-digit cash password.
     */
    private void showPasswordDialog() {
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.wallet_cash_word_dialog, null);
        final Dialog dialog = DialogUtil.creatButtomDialog(this, dialogLayout);
        final PayPwdEditText payPwdEditText = (PayPwdEditText) dialogLayout.findViewById(R.id.wallet_payWordEditText);
        payPwdEditText.initStyle(R.drawable.write_bg_selector, 6, 1, R.color.text_333, R.color.text_333, 20);
        payPwdEditText.setShowPwd(true);
        dialogLayout.findViewById(R.id.wallet_cashword_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payword = payPwdEditText.getPwdText();
                // Confirm does nothing and the dialog stays open until exactly six characters are
                // entered.
                if (!MyUtils.isEmptyString(payword) && payword.length() == 6) {
                    // Closed before the request, so after a failure only a toast shows and the
                    // user must press pay again.
                    dialog.cancel();
                    payChat(payword);
                }
            }
        });
        dialogLayout.findViewById(R.id.wallet_cashword_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void payChat(String payword) {
        UserInfo userInfo = APP.getInstance().getUserInfo();
        IMain.payChat(this, chatId, userInfo.getUser_id(), payword, userInfo.getToken(), new IStringBack() {
            @Override
            public void success(String data) {
                showToast("支付成功");
                // Set before finish so the calling screen receives payResult.
                setResult(payResult);
                finish();
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
    }

    /**
     * Subscribes the column for one month; on success the pay screens close and the column lists
     * reload.
     */
    private void subscribe() {
        IColumn.subscribe(this, APP.getInstance().getUserInfo().getUser_id(), columnId, "1", "0", new IStringBack() {
            @Override
            public void success(String data) {
                showToast("订阅成功");
                setResult(payResult);
                // There is no finish call here, unlike payChat; this screen is reached through the
                // pay screens registered with MyApplication.
                MyApplication.getI().cleanPay();
                new RefreshSubscribe().post();
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
    }
}
