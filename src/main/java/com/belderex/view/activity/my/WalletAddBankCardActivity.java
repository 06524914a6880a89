/*
 * Collects a bank card number, phone number and holder name, lets the user pick a bank from a
 * bottom-sheet wheel, and sends the account to the wallet service. Three text watchers set up in
 * initUI copy the trimmed field text into cardNumber, phoneNumber and userName on every edit, so
 * the submit handler reads those fields rather than the views. Submission runs only after three
 * checks pass in order. The picker keeps its current choice in selectedBank and copies it to
 * bankName and the label only on confirm.
 */
package com.belderex.view.activity.my;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.dialog.DialogUtil;

import java.util.ArrayList;

public class WalletAddBankCardActivity extends BaseActivity {

    /**
     * Sent with every addAccount call; nothing in this class changes it from 1.
     */
    private int accountType = 1;
    /**
     * Null until the first edit of its field, so the checks below must treat null the same as
     * empty.
     */
    private String cardNumber;
    private String phoneNumber;
    private String userName;
    private String bankName;
    @Bind(R.id.wallet_add_bankName) TextView mBankName;
    @Bind(R.id.wallet_add_bank_cardNumb) EditText mEditCardNumb;
    @Bind(R.id.wallet_add_bank_phoneNumb) EditText mEditPhoneNumb;
    @Bind(R.id.wallet_add_bank_uerName) EditText nEditUserName;
    private ArrayList<String> bankNames = new ArrayList<String>();
    private String selectedBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_add_bank_card);
        setActionBarTitle("添加银行卡");
        setActionBarLeftImg(R.mipmap.back_ic);
        // The nested checks stop at the first failure: an empty card number skips the phone and
        // name checks, and none of the three shows a message here.
        setRightText("提交").setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (isCardNumberFilled()) {
                    if (isPhoneValid()) {
                        if (isUserNameFilled()) {
                            submitAddAccount();
                        }
                    }
                }
            }
        });
        // initUI adds watchers to the bound edit fields, so it runs after setContentView has
        // installed the layout.
        initUI();
    }

    private void submitAddAccount() {
        // Sends the values cached by the text watchers along with the user id from the app-wide
        // user info. The result arrives through the callback: success shows the returned body
        // followed by a fixed suffix, and error shows the message as given.
        IWallet.addAccount(this, APP.getInstance().getUserInfo().getUser_id(), userName, phoneNumber, cardNumber, accountType, new IStringBack() {
            @Override public void success(String body) {
                showToast(body + "添加成功");
            }

            @Override public void error(String err) {
                showToast(err);
            }
        });
    }

    public void initUI(){
        mEditCardNumb.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count){}
            // Trimmed copy: typing " 6222 " stores "6222", and clearing the field stores the empty
            // string rather than null.
            @Override public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    cardNumber = s.toString().trim();
                } else {
                    cardNumber = "";
                }
            }
        });
        mEditPhoneNumb.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count){}
            // Same rule as the card field; isPhoneValid later judges this cached value, not the
            // view's text.
            @Override public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    phoneNumber = s.toString().trim();
                } else {
                    phoneNumber = "";
                }
            }
        });
        nEditUserName.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after){}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count){}
            @Override public void afterTextChanged(Editable s) {
                if(s != null && s.length() > 0) {
                    userName = s.toString().trim();
                } else {
                    userName = "";
                }
            }
        });
    }

    @OnClick(R.id.wallet_add_bank_select_bank)
    public void onClickView(View view){
        // Switching on the id lets several clickable views share one handler; the binder routes
        // only the bank selector here.
        switch (view.getId()){
            case R.id.wallet_add_bank_select_bank:
                showBankPicker();
                break;

        }
    }

    private boolean isCardNumberFilled(){
        // Checks the trimmed length, so a field holding only spaces fails.
        return cardNumber != null && cardNumber.length() > 0;
    }

    private boolean isPhoneValid(){
        // phoneNumber may still be null here if the phone field was never edited.
        return MyUtils.isMobileNum(phoneNumber);
    }

    private boolean isUserNameFilled(){
        return userName != null && userName.length() > 0;
    }

    private void showBankPicker(){
        // Clearing first stops repeated openings from appending the five names again, so position
        // i on the wheel matches bankNames.get(i).
        bankNames.clear();
        bankNames.add("招商");
        bankNames.add("工商");
        bankNames.add("网商");
        bankNames.add("邮政");
        bankNames.add("平安");
        View bankPicker = LayoutInflater.from(this).inflate(R.layout.wallet_select_bank,null);
        // A new dialog and wheel are built on every opening, and the listeners below capture this
        // dialog instance.
        final Dialog dialog = DialogUtil.creatButtomDialog(this,bankPicker);
        dialog.show();

        final WheelView wheelView = (WheelView) bankPicker.findViewById(R.id.wheelview);
        // Cyclic wheel: scrolling past the last name wraps around to the first.
        wheelView.setCyclic(true);
        wheelView.setTextSize(24);
        wheelView.setBackgroundColor(getResources().getColor(R.color.devider_1px));
        wheelView.setAdapter(new ArrayWheelAdapter(bankNames));
        // The wheel starts on the first bank, so confirming without scrolling takes that one.
        selectedBank = bankNames.get(0);
        wheelView.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override public void onItemSelected(int index) {
                // This fires only when the wheel moves.
                selectedBank = bankNames.get(index);
            }
        });

        bankPicker.findViewById(R.id.wallet_select_bank_cancel).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.cancel();
            }
        });

        bankPicker.findViewById(R.id.wallet_select_bank_confirm).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only confirm commits the choice; cancel leaves bankName and the label as they
                // were after the previous confirm.
                bankName = selectedBank;
                mBankName.setText(bankName);
                dialog.cancel();
            }
        });


    }
}
