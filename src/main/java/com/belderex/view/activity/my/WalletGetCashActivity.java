/*
 * Lets the user request a cash withdrawal to one of their saved bank accounts. initUI installs an
 * amount watcher that limits input to two decimal places. It then starts a chain of two service
 * calls: the account list is fetched and shown, and the balance is requested and displayed only
 * after that succeeds. Submitting checks the name and phone, then opens a payment-password sheet
 * whose confirm button hands the password to withdrawCash. The add-card view opens the
 * add-bank-card screen.
 */
package com.belderex.view.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.adapter.WaletSettingBankAdapter;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.model.WalletBankItem;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.view.PayPwdEditText;

import java.text.DecimalFormat;
import java.util.List;

public class WalletGetCashActivity extends BaseActivity {

    @Bind(R.id.wallet_get_cash_listView) ListView mListView;
    @Bind(R.id.wallet_get_cash_edit_cash) EditText mEditWantCash;
    @Bind(R.id.wallet_get_cash_tv_lessCash) TextView mTvLessCash;
    @Bind(R.id.wallet_get_cash_edit_name) EditText mEditName;
    @Bind(R.id.wallet_get_cash_edit_phone) EditText mEditPhone;

    private List<WalletBankItem> bankItems;
    private WaletSettingBankAdapter bankAdapter;
    /**
     * Created in initUI before any service call starts, so the balance callback can use it.
     */
    private DecimalFormat balanceFormat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLeftImg(R.mipmap.back_ic);
        setActionBarTitle(getString(R.string.get_cash));
        setContentView(R.layout.activity_wallet_get_cash);
        setRightText("提交").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkWithdrawInfo()){
                    showPasswordDialog();
                }
            }
        });
        initUI();
    }

    private void showPasswordDialog(){
        View dialogLayout = LayoutInflater.from(this).inflate(R.layout.wallet_cash_word_dialog,null);
        final Dialog dialog = DialogUtil.creatButtomDialog(this,dialogLayout);
        final PayPwdEditText payPwdEditText = (PayPwdEditText) dialogLayout.findViewById(R.id.wallet_payWordEditText);
        payPwdEditText.initStyle(R.drawable.write_bg_selector, 6, 1, R.color.text_333, R.color.text_333, 20);
        payPwdEditText.setShowPwd(true);
        dialogLayout.findViewById(R.id.wallet_cashword_confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                String payword = payPwdEditText.getPwdText();
                // An empty password, or one that is not exactly six characters, does nothing: the
                // sheet stays open and no message is shown.
                if(!MyUtils.isEmptyString(payword) && payword.length() == 6){
                    withdrawCash(payword);
                }
            }
        });
        dialogLayout.findViewById(R.id.wallet_cashword_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only cancel closes the sheet; the confirm path leaves it open.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    // Withdrawal request is not implemented yet.
    private void withdrawCash(String payword){

    }

    public void initUI(){
        // Two forced decimals: 1234.5 shows as "1234.50", and 0.5 as "0.50".
        balanceFormat = new DecimalFormat("0.00");
        mEditWantCash.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            // Runs in onTextChanged and rewrites the field with setText, which calls this watcher
            // again on the new text. For example, "0" becomes "0.", and the nested call finds "0."
            // needs no change.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    String text = s.toString();
                    // A lone "0" that was just typed (before < count) becomes "0.", so an amount
                    // that starts with zero must be a fraction. Deleting "0." back to "0" leaves
                    // it alone, because then before > count.
                    if (s.length() == 1 && s.charAt(0) == '0') {
                        if (before < count) {
                            mEditWantCash.setText("0.");
                        }
                    }
                    if (text.contains(".")) {
                        // A leading point gets a zero in front: typing "." into an empty field
                        // turns it into "0.".
                        if (text.charAt(0) == '.') {
                            mEditWantCash.setText("0.");
                        }
                        // Counts the digits after the last point. With "12.345" the tail is "345",
                        // which is longer than two, so the text is cut at lastIndexOf + 3, giving
                        // "12.34".
                        String sub = text.substring(text.lastIndexOf(".") + 1);
                        if (sub.length() > 2) {
                            mEditWantCash.setText(s.subSequence(0, text.lastIndexOf(".") + 3));
                        }

                    }
                    // Puts the cursor at the end of whatever text the field now holds, including
                    // after a rewrite above.
                    mEditWantCash.setSelection(mEditWantCash.length());
                }
            }

            @Override public void afterTextChanged(Editable editable) {

            }
        });
        loadAccountList();
    }

    private boolean checkWithdrawInfo(){
        boolean passed = false;
        // Reads the views directly, unlike the add-card screen, which caches field text through
        // watchers.
        String name = mEditName.getText().toString();
        String phone = mEditPhone.getText().toString();
        if(!MyUtils.isEmptyString(name) && MyUtils.isMobileNum(phone)){
            passed = true;
        } else {
            // One toast covers both failures: an empty name or an invalid phone.
            showToast("提取信息不全");
        }
        return passed;
    }

    private void loadAccountList(){
        IWallet.getAccountList(this, APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
            @Override public void success(String body) {
                // Parses the body as a JSON list of WalletBankItem before handing it to the list
                // view.
                bankItems = GsonUtil.getListByJson(body, WalletBankItem.class);
                showBankList(bankItems);
                // The balance is requested only after the account list loads, so if the list call
                // fails the balance label is never filled.
                loadBalance();
            }

            @Override public void error(String err) {
                showToast(err);
            }
        });
    }

    private void loadBalance(){
        IWallet.getWalletBalance(this, APP.getInstance().getUserInfo().getUser_id(), new IStringBack() {
            @Override public void success(String body) {
                // The body is divided by 100 before formatting, so "12345" shows as "123.45"
                // between the label and the unit. A non-numeric body makes parseDouble throw
                // NumberFormatException.
                mTvLessCash.setText("可用余额：" + balanceFormat.format(Double.parseDouble(body) / 100) + "元");
            }

            @Override public void error(String err) {
                showToast(err);
            }
        });
    }

    private void showBankList(List<WalletBankItem> accountList){
        // The adapter is created once, in select mode, on the first successful load; later loads
        // swap its list and notify the view.
        if(bankAdapter == null){
            bankAdapter = new WaletSettingBankAdapter(this, WaletSettingBankAdapter.BANK_SELECT);
            bankAdapter.setList(accountList);
            mListView.setAdapter(bankAdapter);
        } else {
            bankAdapter.setList(accountList);
            bankAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.wallet_add_bankcard)
    public void onClickView(View view){
        switch (view.getId()){
            case R.id.wallet_add_bankcard:
                startActivity(new Intent(this, WalletAddBankCardActivity.class));
                break;
        }
    }
}
