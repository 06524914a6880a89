/*
 * One screen serves three password forms, chosen in onCreate from the title string passed in the
 * intent: setting a cash password, changing it, or, for any other or missing title, changing the
 * account password. The mode decides which fields show and which request the commit button sends:
 * IWallet.settingCashWord, IWallet.changeCashWord or IMy.updatePasswd. Each form checks its input
 * locally first. On success it shows a toast and closes the screen; server errors only show the
 * message.
 */
package com.belderex.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belderex.view.R;
import com.belderex.view.activity.login.FindWordActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IMy;
import com.belderex.view.service.IWallet;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;

public class ModifyPassActivity extends BaseActivity {
    /**
     * Intent extra key. Its value is compared with the two wallet title strings to pick the mode.
     */
    public static final String MODIFYTITLE = "title";
    @Bind(R.id.etNowPassForModifyPass)
    EditText etNowPass;
    @Bind(R.id.etNewPassForModifyPass)
    EditText etNewPass;
    @Bind(R.id.etTwoPassForModifyPass)
    EditText etTwoPass;
    @Bind(R.id.bntCommitForModifyPass)
    Button btnCommit;
    @Bind(R.id.ivLeftForMyInfo)
    ImageView ivLeft;
    @Bind(R.id.tvTitleNameForMyInfo)
    TextView tvTitle;
    @Bind(R.id.tvTitleRightForMyInfo)
    TextView tvRight;
    private int mode;//0-修改密码，1-设置提现密码，2-修改提现密码
    private final int settingMode = 1;
    private final int changeMode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_pass);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        ButterKnife.bind(this);
        hideTitleView();
        String setting = getString(R.string.wallet_change_word_setting);
        String change = getString(R.string.wallet_change_word_change);
        String currentTitle = getIntent().getStringExtra(MODIFYTITLE);
        // The title is matched against the localized resource strings, so the caller must pass
        // exactly one of them. A null title equals neither and falls through to mode 0.
        if (setting.equals(currentTitle)) {
            mode = settingMode;
        } else if (change.equals(currentTitle)) {
            mode = changeMode;
        } else {
            mode = 0;
            // Only the account-password form shows tvRight, which opens FindWordActivity.
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ModifyPassActivity.this, FindWordActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Runs after mode is set, because both the hidden old-password field and the commit
        // dispatch read it.
        initListeners();
    }


    private void initListeners() {
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Setting a cash password needs no old one, so that field is hidden in this mode only.
        if (mode == settingMode) {
            etNowPass.setVisibility(View.GONE);
        }
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mode is read at click time but is set once in onCreate, so every press sends the
                // same kind of request.
                if (mode == settingMode) {
                    setCashPassword();
                } else if (mode == changeMode) {
                    changePassword();
                } else {
                    updatePassword();
                }
            }
        });
    }

    private void changePassword() {
        String oldPassword = etNowPass.getText().toString().trim();
        String password = etNewPass.getText().toString().trim();
        String passwordtwo = etTwoPass.getText().toString().trim();
        if (MyUtils.isEmptyString(oldPassword)) {
            showToast("请输入旧密码");
            return;
        }
        // An empty new password, an empty repeat or a mismatch all give the same toast. Input is
        // trimmed first, so "abc" and "abc " count as equal.
        if (MyUtils.isEmptyString(password) || MyUtils.isEmptyString(passwordtwo) || !(password.equals(passwordtwo))) {
            showToast("前后密码不一致");
            return;
        }
        IWallet.changeCashWord(this, APP.getInstance().getUserInfo().getUser_id(), oldPassword, password, new IStringBack() {
            @Override
            public void success(String data) {
                showToast("修改成功");
                finish();
            }

            @Override
            public void error(String message) {
                showToast(message);
            }
        });
    }

    private void setCashPassword() {
        String password = etNewPass.getText().toString().trim();
        String passwordtwo = etTwoPass.getText().toString().trim();
        if (MyUtils.isEmptyString(password) || MyUtils.isEmptyString(passwordtwo) || !(password.equals(passwordtwo))) {
            showToast("密码输入不一致");
            return;
        }
        IWallet.settingCashWord(this, APP.getInstance().getUserInfo().getUser_id(), password, new IStringBack() {
            @Override
            public void success(String data) {
                showToast("设置成功");
                // Marks the cached user info with isWithdrawal 1 once the server has accepted the
                // new cash password.
                APP.getInstance().getUserInfo().setIsWithdrawal(1);
                finish();
            }

            @Override
            public void error(String message) {
                showToast(message);
            }
        });
    }

    private void updatePassword() {
        // Same checks as changePassword, but the request goes to IMy.updatePasswd and its messages
        // are shown through ToastUtil.
        String oldPassword = etNowPass.getText().toString().trim();
        String password = etNewPass.getText().toString().trim();
        String passwordtwo = etTwoPass.getText().toString().trim();
        if (MyUtils.isEmptyString(oldPassword)) {
            showToast("请输入旧密码");
            return;
        }
        if (MyUtils.isEmptyString(password) || MyUtils.isEmptyString(passwordtwo) || !(password.equals(passwordtwo))) {
            showToast("前后密码不一致");
            return;
        }
        IMy.updatePasswd(this, APP.getInstance().getUserInfo().getUser_id(), oldPassword, password, new IStringBack() {
            @Override
            public void success(String data) {
                ToastUtil.showToast(getString(R.string.forget_success));
                finish();
            }

            @Override
            public void error(String message) {
                ToastUtil.showToast(message);
            }
        });
    }
}
