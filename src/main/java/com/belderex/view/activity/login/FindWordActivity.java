/*
 * Drives a two-step password reset screen: the user first verifies a phone number with an SMS
 * code, then enters a new password twice. One shared button, mNext, serves both steps. The step
 * field decides whether a tap submits the code or the new password. Text watchers on each step's
 * inputs enable mNext only when that step's fields pass their checks. Requesting a code starts a
 * countdown thread whose messages update the get-code control on the main thread, and a confirmed
 * code flips the two layouts with a rotation animation that going back plays in reverse.
 */
package com.belderex.view.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.MyTimeCountUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;

/**
 * 重置密码
 */

public class FindWordActivity extends BaseActivity {

    /**
     * Countdown tick length; it is also the divisor that turns remaining milliseconds into whole
     * seconds for display, and the factor that turns the surplus_time extra from seconds into
     * milliseconds.
     */
    private final long intervalMillis = 1000L;
    /**
     * Values held by step: verifyStep is the phone-and-code page, resetStep the new-password page.
     */
    private final int verifyStep = 1;
    private final int resetStep = 2;

    @Bind(R.id.layout_verifyPhone)
    View mVerifyLayout;
    @Bind(R.id.layout_newPassword)
    View mNewPasswordLayout;

    @Bind(R.id.findword_edit_phone)
    EditText mPhone;
    @Bind(R.id.findword_edit_code)
    EditText mCode;
    @Bind(R.id.findword_edit_new_word1)
    EditText mNewWord1;
    @Bind(R.id.findword_edit_new_word2)
    EditText mNewWord2;
    @Bind(R.id.findword_tv_getCode)
    TextView mGetCode;
    @Bind(R.id.findword_btn_nextAndDone)
    Button mNext;

    /**
     * Set while the countdown runs; the phone watcher checks it so typing an 11-character number
     * does not re-enable the get-code control mid-countdown.
     */
    private boolean isCounting;
    /**
     * The two pairs of flags below feed refreshStepOneButton and refreshStepTwoButton, and each of
     * those enables mNext only when both flags of its pair are true.
     */
    private boolean isPhoneValid;
    private boolean isCodeValid;
    private boolean isNewPassword1Filled;
    private boolean isNewPassword2Filled;

    private int step = verifyStep;
    /**
     * Code captured when step one is submitted; resetPassword sends this copy because
     * showNewPasswordStep clears mCode.
     */
    private String verifyCode = "";
    private MyTimeCountUtil countUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_word);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setActionBarTitle(getString(R.string.findword));
        // Type 1 means the caller passes a phone number and the seconds left on a running
        // countdown; for example surplus_time 30 restarts the timer at 30 * 1000 = 30000 ms.
        if (getIntent().getIntExtra("type", 0) == 1) {
            String phone = getIntent().getStringExtra("phone");
            long surplusTime = getIntent().getLongExtra("surplus_time", 0);
            mPhone.setText(phone);
            // The watchers are attached later in initUI, so the phone counts here.
            isPhoneValid = phone != null && phone.length() == 11;
            // With time left the get-code control stays disabled; with none, or a missing extra
            // that defaults to 0, it can be tapped at once.
            if (surplusTime > 0) {
                startCountdown((TextView) findViewById(R.id.findword_tv_getCode), surplusTime * intervalMillis);
                mGetCode.setEnabled(false);
            } else {
                mGetCode.setEnabled(true);
            }
        }
        initUI();
    }

    public void initUI() {
        // The action-bar back image behaves like onBackPressed: on the new-password page it flips
        // back to verification instead of closing.
        getLeftImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (step == resetStep) {
                    flipBackToVerifyStep();
                } else {
                    finish();
                }
            }
        });
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code control needs exactly 11 characters and no running countdown; 10
                // characters, or a countdown in progress, keeps it disabled.
                if (s != null && s.length() == 11 && !isCounting) {
                    mGetCode.setEnabled(true);
                } else {
                    mGetCode.setEnabled(false);
                }
                isPhoneValid = s != null && s.length() == 11;
                refreshStepOneButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Step one expects a 4-character code; together with an 11-character phone this is
                // what makes mNext tappable.
                isCodeValid = s != null && s.length() == 4;
                refreshStepOneButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mNewWord1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Step two only checks that each field is non-empty; checkNewPassword checks that
                // the two entries match when the button is tapped.
                isNewPassword1Filled = s != null && s.length() > 0;
                refreshStepTwoButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mNewWord2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isNewPassword2Filled = s != null && s.length() > 0;
                refreshStepTwoButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick(R.id.findword_btn_nextAndDone)
    public void toNextOrDone(View v) {
        // On step one the code is saved in verifyCode before it is submitted; on step two both
        // password entries are read and validated.
        if (step == verifyStep) {
            // 验证
            String mobile = mPhone.getText().toString().trim();
            verifyCode = mCode.getText().toString().trim();
            submitVerifyCode(mobile, verifyCode);
        } else {
            // 验证密码
            String mobile = mPhone.getText().toString().trim();
            String newPass = mNewWord1.getText().toString().trim();
            String newPass2 = mNewWord2.getText().toString().trim();
            checkNewPassword(mobile, newPass, newPass2);
        }
    }

    /**
     * 显示设置新密码的页面
     */
    private void showNewPasswordStep() {
        flipToNewPasswordStep();
        setActionBarTitle("设置新密码");
        mNext.setText("确定");
        mNext.setEnabled(false);
        // Clearing the code fires its watcher, which runs refreshStepOneButton and keeps mNext
        // disabled; step is changed only after this, so later taps take the password branch.
        mCode.setText("");
        step = resetStep;
    }

    /**
     * 检查新密码
     *
     * @param mobile   手机号
     * @param password 密码1
     * @param rePasswd 密码2
     */
    private void checkNewPassword(String mobile, String password, String rePasswd) {

        // An empty entry in either field gives one message; otherwise the two must be equal before
        // resetPassword runs, and it repeats these checks.
        if (MyUtils.isEmptyString(password) || MyUtils.isEmptyString(rePasswd)) {
            showToast("请填写密码");
        } else {
            if (!password.equals(rePasswd)) {
                showToast("密码不一致");
            } else {
                resetPassword();
            }
        }
    }

    @OnClick(R.id.findword_tv_getCode)
    public void getCode(TextView v) {
        // The 60-second countdown (60 * 1000 = 60000 ms) starts before the request, whether or not
        // the send succeeds.
        startCountdown(v, (long) (60 * 1000));
        IPublic.getVerifyCode(mPhone.getText().toString().trim(), new IStringBack() {
            @Override
            public void success(String success) {
                showToast("发送成功");
            }

            @Override
            public void error(String error) {
                showToast(error);
            }
        });
    }

    /**
     * 提交验证码
     *
     * @param mobile 手机号
     * @param code   验证码
     */
    private void submitVerifyCode(String mobile, String code) {
        IPublic.verifyCode(mobile, code, new IStringBack() {
            @Override
            public void success(String success) {
                // Only a code the server confirms moves the screen to the new-password step; on
                // error the user stays on step one.
                showNewPasswordStep();
            }

            @Override
            public void error(String error) {
                ToastUtil.showToast(error);
            }
        });
    }

    /**
     * 重新发送计时
     *
     * @param tvGetCode 获取验证码控件
     * @param stopCount 倒计时总时长（毫秒）
     */
    private void startCountdown(final TextView tvGetCode, Long stopCount) {
        // A Handler built this way uses the calling thread's looper, which is the main thread for
        // both callers, so handleMessage can change views while MyTimeCountUtil runs on its own
        // thread.
        countUtil = new MyTimeCountUtil(intervalMillis, stopCount,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            // Message what 1 carries the remaining milliseconds in obj; 59000 /
                            // 1000 shows 59 seconds, and 59500 also shows 59 because the division
                            // is on longs.
                            if (msg.what == 1) {
                                long time = (long) msg.obj;
                                tvGetCode.setText("剩余" + time / intervalMillis + "秒");
                                tvGetCode.setEnabled(false);
                                isCounting = true;
                            } else {
                                // Any other message ends the countdown; the control is enabled
                                // again only if the phone field still holds 11 characters.
                                isCounting = false;
                                tvGetCode.setEnabled(mPhone.length() == 11);
                                tvGetCode.setText(getString(R.string.getVerifyCode));
                            }
                        } catch (Exception e) {
                        }
                        super.handleMessage(msg);
                    }
                });
        new Thread(countUtil).start();
    }

    /**
     * 第一步按钮状态
     */
    private void refreshStepOneButton() {
        // Both refresh methods write the same button, so whichever watcher fired last decides
        // mNext's state.
        if (isPhoneValid && isCodeValid) {
            mNext.setEnabled(true);
        } else {
            mNext.setEnabled(false);
        }
    }

    /**
     * 第二步按钮状态
     */
    private void refreshStepTwoButton() {
        if (isNewPassword1Filled && isNewPassword2Filled) {
            mNext.setEnabled(true);
        } else {
            mNext.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countUtil != null) {
            // Stops the counter thread so it sends no more messages to views of a destroyed screen.
            countUtil.distoryThread();
        }
    }

    @Override
    public void onBackPressed() {
        // On the new-password page the back key returns to verification and keeps the activity
        // open.
        if (step == resetStep) {
            flipBackToVerifyStep();
        } else {
            super.onBackPressed();
        }
    }

    private void flipBackToVerifyStep() {
        // The password page rotates from 0 to -90 degrees, then the end listener swaps visibility
        // and turns the verification page in from 90 to 0, 500 ms each, so the two halves play one
        // after the other.
        final ObjectAnimator out2Anim = ObjectAnimator.ofFloat(mNewPasswordLayout, "rotationY", 0, -90);
        final ObjectAnimator in2Anim = ObjectAnimator.ofFloat(mVerifyLayout, "rotationY", 90, 0);
        out2Anim.setDuration(500);
        in2Anim.setDuration(500);
        out2Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVerifyLayout.setVisibility(View.VISIBLE);
                mNewPasswordLayout.setVisibility(View.GONE);
                in2Anim.start();
            }
        });
        out2Anim.start();
        // Button text, title and step reset right away, not after the animation; clearing the
        // password fields fires their watchers, which keep mNext disabled until a new code is
        // entered.
        mNext.setText("下一步");
        mNext.setEnabled(false);
        setActionBarTitle("找回密码");
        mNewWord1.setText("");
        mNewWord2.setText("");
        step = verifyStep;
    }

    private void flipToNewPasswordStep() {
        // Mirror of flipBackToVerifyStep: verification rotates out to 90 degrees, then the
        // password page rotates in from -90.
        final ObjectAnimator out2Anim = ObjectAnimator.ofFloat(mVerifyLayout, "rotationY", 0, 90);
        final ObjectAnimator in2Anim = ObjectAnimator.ofFloat(mNewPasswordLayout, "rotationY", -90, 0);
        out2Anim.setDuration(500);
        in2Anim.setDuration(500);
        out2Anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mVerifyLayout.setVisibility(View.GONE);
                mNewPasswordLayout.setVisibility(View.VISIBLE);
                in2Anim.start();
            }
        });
        out2Anim.start();
    }

    private void resetPassword() {
        String phone = mPhone.getText().toString().trim();
        String newPsd1 = mNewWord1.getText().toString().trim();
        String newPsd2 = mNewWord2.getText().toString().trim();
        String code = this.verifyCode;
        if (phone.length() == 0 && phone.length() != 11) {
            ToastUtil.showToast(getString(R.string.reg_phone_not));
        } else if (code.length() == 0) {
            ToastUtil.showToast(getString(R.string.reg_code_not));
        } else if (newPsd1.length() == 0) {
            ToastUtil.showToast(getString(R.string.reg_pass_not));
        } else if (newPsd2.length() == 0) {
            ToastUtil.showToast(getString(R.string.reg_pass_two_not));
        } else if (newPsd1.equals(newPsd2) == false) {
            ToastUtil.showToast(getString(R.string.reg_pass_and_two));
        } else {
            IPublic.resetPassword(this, phone, newPsd1, code, new IStringBack() {
                @Override
                public void success(String success) {
                    ToastUtil.showToast(getString(R.string.forget_success));
                    // Success closes the screen; on error the user stays on the password step and
                    // can try again.
                    finish();
                }

                @Override
                public void error(String error) {
                    ToastUtil.showToast(error);
                }
            });
        }
    }
}
