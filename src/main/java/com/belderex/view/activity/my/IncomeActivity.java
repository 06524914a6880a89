/*
 * Recharge screen: the user picks a preset amount or types one, ticks one of two mutually
 * exclusive payment checkboxes and taps pay. pay validates the input, asks the server for payment
 * data through IMy.recharge and hands that data to Pingpp.createPayment. The outcome comes back
 * two ways: onActivityResult with the Ping++ request code, and an IncomeResultInfo posted on the
 * default EventBus, whose success closes the screen with RESULT_OK. Both paths cancel the loading
 * dialog opened in pay's success callback.
 */
package com.belderex.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.pingplusplus.android.Pingpp;
import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.IBusObject;
import com.belderex.view.eventbus.IncomeResultInfo;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.DecimalUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class IncomeActivity extends BaseActivity {
    @Bind(R.id.income_edit)
    EditText mMoneyEdit;
    @Bind(R.id.income_wx_box)
    CheckBox mWX;
    @Bind(R.id.income_alipay_box)
    CheckBox mAliPay;
    /**
     * The preset view that is currently disabled to mark it as chosen. It is null until the first
     * preset tap.
     */
    private View lastSelectedView;
    /**
     * Created only after the recharge request succeeds, so it stays null when no payment has
     * started. Both result paths check for null before cancelling it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("充值");
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_income);
        initUI();
        // Paired with the unregister call in onDestroy. Without that call the bus keeps a
        // reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(IBusObject busObject) {
        // Other event types are ignored. Result code 0 shows failure, 1 success and 2 an error;
        // any other code only closes the dialog.
        if (busObject instanceof IncomeResultInfo) {
            int resultCode = ((IncomeResultInfo) busObject).getResultCode();
            if (loadingDialog != null) {
                loadingDialog.cancel();
            }
            switch (resultCode) {
                case 0:
                    showToast("充值失败");
                    break;
                case 1:
                    showToast("充值成功");
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 2:
                    showToast("充值异常");
                    break;
            }
        }
    }

    public void initUI() {
        // Together the two listeners make the boxes act like a radio pair: checking one unchecks
        // the other, but unchecking leaves both clear. For that reason pay must still handle the
        // case where neither is checked.
        mWX.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mAliPay.setChecked(false);
                }
            }
        });
        mAliPay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mWX.setChecked(false);
                }
            }
        });

        mMoneyEdit.addTextChangedListener(new TextWatcher() {
            //  输入框的内容发生改变之前的回调
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * EditText文本变化监听
             *
             * @params s    EditText输入内容
             * @params start    变化的起始位置
             * @params before   被替换的原字符数量
             * @params count    新输入的字符数量
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    String txContent = s.toString();
                    // A lone "0" that was just typed (before < count) becomes "0.", so the next
                    // digit lands after a point. Deleting back to "0" leaves it as it is.
                    if (s.length() == 1 && s.charAt(0) == '0') {
                        if (before < count) {
                            // setText re-enters onTextChanged with "0.". That nested pass changes
                            // nothing, because the text already holds a point with no decimals
                            // after it.
                            mMoneyEdit.setText("0.");
                        }
                    }
                    if (txContent.contains(".")) {
                        //第一个字符是"."直接置为"0."
                        if (txContent.charAt(0) == '.') {
                            mMoneyEdit.setText("0.");
                        }
                        //小数点后直接保留两位数
                        int pointNumber = txContent.length() - (txContent.lastIndexOf(".") + 1);
                        if (pointNumber > 2) {
                            mMoneyEdit.setText(s.subSequence(0, txContent.lastIndexOf(".") + 3));
                        }
                    }
                    // Runs after every non-empty change, so the cursor ends up after the last
                    // character even when setText above replaced the text.
                    mMoneyEdit.setSelection(mMoneyEdit.length());
                }
            }

            //输入框的内容发生改变之后的回调
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.income_pay, R.id.income_6_tv, R.id.income_50_tv, R.id.income_100_tv, R.id.income_500_tv, R.id.income_1000_tv,
            R.id.income_1500_tv, R.id.income_2000_tv, R.id.income_other_tv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.income_pay:
                pay();
                break;
            default:
                // Preset views carry their amount in the tag. A missing or empty tag shows a debug
                // toast and leaves the selection unchanged.
                Object tag = view.getTag();
                if (tag == null || MyUtils.isEmptyString(tag.toString())) {
                    showToast("tag == null ");
                    return;
                }
                mMoneyEdit.setText(tag.toString());
                // Re-enables the previous preset and disables the tapped one, so only one preset
                // is marked at a time.
                if (lastSelectedView != null) {
                    lastSelectedView.setEnabled(true);
                }
                view.setEnabled(false);
                lastSelectedView = view;
                break;
        }
    }

    private void pay() {
        String amount = mMoneyEdit.getText().toString().trim();
        if (MyUtils.isEmptyString(amount)) {
            showToast("请输入金额");
            return;
        }
        // Amounts above 99999.00 are rejected and the field is reset to the cap. The text parsed
        // here has already been held to two decimals by the watcher.
        if (Double.parseDouble(amount) > 99999.00) {
            mMoneyEdit.setText("99999");
            showToast("最高充值金额为99999。");
            return;
        }
        // 2：微信，1：支付宝
        int payWay = -1;
        if (mWX.isChecked()) {
            payWay = 2;
        } else if (mAliPay.isChecked()) {
            payWay = 1;
        }
        // payWay is still -1 when neither box is checked, and that blocks the request.
        if (payWay == -1) {
            showToast("请选择支付方式");
            return;
        }
        String fenBalance = DecimalUtil.yuan2fen(amount);
        IMy.recharge(this, APP.getInstance().getUserInfo().getUser_id(), fenBalance, payWay + "", new IStringBack() {
            @Override
            public void success(String data) {
                // The dialog opens only once the server has returned payment data, just before
                // Pingpp.createPayment starts the payment with that data.
                showLoadingDialog();
                Pingpp.createPayment(IncomeActivity.this, data);
            }

            @Override
            public void error(String message) {
                showToast(message);
            }
        });
    }

    private void showLoadingDialog() {
        loadingDialog = DialogUtil.creatLoadingDialog(this).setCanCanceled(true).setCanCanceledOnTouchOutSide(false);
        loadingDialog.show("支付中...");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the Ping++ request with RESULT_OK is handled. "success" shows nothing here, each of
        // the other three listed pay_result values shows its own toast, and an unlisted value
        // shows none.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                if (loadingDialog != null) {
                    loadingDialog.cancel();
                }
                if ("success".equals(result)) {
                    // 支付成功时不提示
                } else if ("cancel".equals(result)) {
                    showToast("取消支付");
                } else if ("invalid".equals(result)) {
                    showToast("未安装客户端");
                } else if ("unknown".equals(result)) {
                    showToast("支付异常");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
