/*
 * Lets the user tip an article's author out of their wallet balance. initUI reads the article id,
 * attaches a watcher that keeps the amount to two decimals and compares it with the balance, and
 * loads the balance; onResume loads it again each time the screen returns. Preset amount views
 * fill the amount field through onClickView, and the pay button converts the amount with yuan2fen
 * and sends it with IColumn.sendMoneyToAuthor. balance and selectedView are shared by the watcher,
 * the click handler and the balance callback.
 */
package com.belderex.view.activity.column;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.activity.my.IncomeActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IColumn;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.DecimalUtil;
import com.belderex.view.utils.MyUtils;

/**
 *    PackName: com.belderex.view.activity.column
 *    Description: 栏目打赏
 */
public class ColumnIncomeActivity extends BaseActivity{

    @Bind(R.id.column_income_edit)
    EditText mMoneyEdit;
    @Bind(R.id.column_income_pay)
    Button mPay;
    @Bind(R.id.column_income_less_balance)
    View mNoBalance;
    @Bind(R.id.column_income_balance_tv)
    TextView mBalanceTv;
    /**
     * The preset view currently disabled as the chosen one; null until the first preset tap.
     */
    private View selectedView;
    /**
     * Stays 0 until loadBalance succeeds, so before that the watcher's empty-field branch leaves
     * the pay button as it is.
     */
    private double balance;  //余额

    /**
     * From the "article_id" extra; when empty, initUI only shows a toast and sets up neither the
     * watcher nor the first balance load.
     */
    private String articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("打赏");
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_column_income);

        initUI();

    }

    public void initUI() {
        articleId = getIntent().getStringExtra("article_id");

        if(MyUtils.isEmptyString(articleId)){
            showToast("article_id == null");
        }else {
            mMoneyEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s != null && s.length() > 0) {
                        String str = s.toString();
                        // A lone "0" just typed (before < count means text was added) becomes
                        // "0.", so "05" cannot be entered; deleting back to "0" is left alone.
                        if (s.length() == 1 && s.charAt(0) == '0' && before < count) {
                            mMoneyEdit.setText("0.");
                        }
                        if (str.contains(".")) {
                            // A leading dot becomes "0.", e.g. "." turns into "0."; each setText
                            // here runs onTextChanged again with the new text before this call
                            // goes on.
                            if (str.charAt(0) == '.') {
                                mMoneyEdit.setText("0.");
                            }
                            // Counts digits after the last dot: for "12.345", lastIndexOf is 2, so
                            // 6 - 3 = 3, and the text is cut at index 5 to "12.34".
                            int precision = str.length() - (str.lastIndexOf(".") + 1);
                            if (precision > 2) {
                                mMoneyEdit.setText(s.subSequence(0, str.lastIndexOf(".") + 3));
                            }
                        }
                        // Keeps the cursor at the end after any setText above, and checks the
                        // field's text, since such a setText has replaced s.
                        mMoneyEdit.setSelection(mMoneyEdit.length());
                        checkBalance(mMoneyEdit.getText());
                    } else {
                        // An emptied field re-enables pay and hides the notice only when a
                        // positive balance is known; with balance 0 the previous state stays.
                        if (balance > 0) {
                            mPay.setEnabled(true);
                            mNoBalance.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            loadBalance();
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including right after onCreate, so on first show the balance is
        // requested twice; it also runs when article_id is empty.
        loadBalance();
    }

    private void checkBalance(CharSequence s) {
        // Pay is disabled only when the amount exceeds the balance: with balance 20.0, "25" shows
        // the notice and "20" passes.
        if (balance < Double.parseDouble(s.toString())) {
            mNoBalance.setVisibility(View.VISIBLE);
            mPay.setEnabled(false);
        } else {
            mNoBalance.setVisibility(View.GONE);
            mPay.setEnabled(true);
        }
    }

    /*
     * 获取余额
	 */
    private void loadBalance() {
        IWallet
                .getWalletBalance(this, APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
                    @Override
                    public void success(String data) {
                        // The reply is converted by DecimalUtil.dec2money, and an amount already
                        // in the field is rechecked, since it may have been typed before the
                        // balance arrived.
                        balance = DecimalUtil.dec2money(data);
                        mBalanceTv.setText("剩余余额：￥" + balance);
                        String money = mMoneyEdit.getText().toString();
                        if(!MyUtils.isEmptyString(money)) {
                            checkBalance(money);
                        }
                    }

                    @Override
                    public void error(String msg) {
                        showToast(msg);
                    }
                });
    }


    @OnClick({R.id.column_income_6_tv, R.id.column_income_50_tv, R.id.column_income_100_tv,
            R.id.column_income_500_tv, R.id.column_income_1000_tv, R.id.column_income_1500_tv,
            R.id.column_income_2000_tv, R.id.column_income_other_tv, R.id.column_pay_imcome,
            R.id.column_income_pay})
    public void onClickView(View v){
        switch (v.getId()){
            case R.id.column_pay_imcome:
                startActivity(new Intent(this,IncomeActivity.class));
                break;
            case R.id.column_income_pay:
                // Pay always sends an empty comment.
                sendMoney("");
                break;
            default:
                // Preset views carry their amount as a tag; a tag equal to the "other" string
                // resource clears the field and focuses it for free entry.
                String money = v.getTag().toString();
                String other = getString(R.string.column_imcome_money_other);

                if(MyUtils.isEmptyString(money)){
                    showToast("tag == null ");
                }else{
                    if(!other.equals(money)){
                        // setText runs the watcher, which checks the new amount against the
                        // balance.
                        mMoneyEdit.setText(money);
                    }else{
                       mMoneyEdit.setText("");
                        mMoneyEdit.requestFocus();
                    }

                    //切换按钮的enable状态
                    if(selectedView != null){
                        selectedView.setEnabled(true);
                    }

                    // The tapped preset is disabled to mark it as chosen and the previous one
                    // re-enabled, so at most one preset shows as chosen.
                    v.setEnabled(false);

                    selectedView = v;
                }
                break;

        }

    }

    /**
     * 打赏操作
     * @param comment
     */
    private void sendMoney(String comment) {
        String money = mMoneyEdit.getText().toString().trim();

        if (MyUtils.isEmptyString(money)) {
            showToast("请输入金额");
        } else {

            // Amounts above 99999 are capped in the field and nothing is sent, so the user must
            // tap pay again.
            if (Double.parseDouble(money) > 99999) {
                mMoneyEdit.setText("99999");
                showToast("最高打赏金额为99999。");
            } else {
                // The string returned by yuan2fen, not the typed text, is what the service
                // receives.
                money = DecimalUtil.yuan2fen(money);
                IColumn.sendMoneyToAuthor(
                        APP.getInstance().getUserInfo().getUser_id(),
                        money,
                        articleId,
                        comment,
                        new IStringBack() {
                            @Override
                            public void success(String data) {
                                showToast("打赏成功");
                                finish();
                            }

                            @Override
                            public void error(String msg) {
                                // On failure the message is shown and the amount stays in the
                                // field.
                                showToast(msg);
                            }
                        });
            }
        }
    }
}
