/*
 * Runs a two-step phone-binding screen, opened with an openid, a head image URL and a login type
 * in the intent. Step one takes an 11-character phone and a 4-character code. The commit button,
 * labelled next, is enabled only while both lengths match, and a tap sends them to
 * IPublic.isRegistPhone. A reply code of 201 slides in the password step and relabels the button
 * confirm; a tap then sends phone, code, the matching passwords and the invite to
 * IPublic.registerAccount. The button's current label is the only state that picks which step a
 * tap runs.
 */
package com.belderex.view.activity.my;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.api.IStringBackAdapter;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.model.UserInfo;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyTimeCountUtil;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafePhoneNoActivity extends BaseActivity {

    /**
     * Intent extra keys read in onCreate. TYPE holds an int; the two strings are passed on to both
     * server calls.
     */
    public static final String OPENID = "openid";

    public static final String HEADURL = "headUrl";

    public static final String TYPE = "type";

    private String openid;

    private String headUrl;

    /**
     * -1 means the TYPE extra was absent; onCreate then skips initUI, so no listener is attached
     * and the commit button does nothing.
     */
    private int loginType;

    @Bind(R.id.etMobileNumberForBindMobile)
    EditText mPhone;

    @Bind(R.id.edCodeForBindMobile)
    EditText mCode;

    @Bind(R.id.regist_edit_code)
    EditText mWord1;

    @Bind(R.id.regist_edit_word1)
    EditText mWord2;

    @Bind(R.id.regist_edit_invite)
    EditText mInvite;

    @Bind(R.id.tvGetCodeForBindMobile)
    TextView mGetCode;

    @Bind(R.id.tvCommitForBindMobile)
    TextView mCommit;

    @Bind(R.id.layout_verifyPhone)
    View mLayoutVerifyPhone;

    @Bind(R.id.layout_set_word)
    View mLayoutSettingWord;

    /**
     * True while the countdown ticks, so the phone watcher cannot re-enable get-code before the
     * countdown's end message.
     */
    private boolean countingDown;

    /**
     * Set by the text watchers and combined in updateCommitButton to enable the commit button.
     */
    private boolean phoneValid;

    private boolean codeValid;

    /**
     * Captured in verifyPhone and reused by register, so the password step sends the phone and
     * code that were verified, not whatever the fields hold later.
     */
    private String phone;
    private String code;
    private MyTimeCountUtil countUtil;

    /**
     * Compared with the commit button's text on each tap, so these labels double as the step
     * marker.
     */
    private final String nextLabel = "下一步";

    private final String confirmLabel = "确定";

    /**
     * Exact lengths, not minimums: a 3- or 5-character code both leave codeValid false.
     */
    private final int codeLength = 4;

    private final int phoneLength = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle("手机绑定");
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_acount_safe_phone_no);

        openid = getIntent().getStringExtra(OPENID);
        headUrl = getIntent().getStringExtra(HEADURL);
        loginType = getIntent().getIntExtra(TYPE,-1);

        if (loginType == -1){
            showToast("未知类型错误");
        } else {
            initUI();
        }
    }

    public void initUI(){
        mCommit.setText(nextLabel);
        //手机号输入
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Get-code is enabled only at exactly 11 characters with no countdown running;
                // typing the 11th digit mid-countdown keeps it disabled. The countdown's end
                // message re-checks the length itself.
                if (null != s && s.length() == phoneLength && !countingDown) {
                    mGetCode.setEnabled(true);
                } else {
                    mGetCode.setEnabled(false);
                }
                // phoneValid ignores the countdown: the commit button depends only on the two
                // lengths.
                phoneValid = null != s && s.length() == phoneLength;
                updateCommitButton();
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
                codeValid = null != s && s.length() == codeLength;
                updateCommitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch by label: next runs verifyPhone, confirm runs register, and any other
                // text does nothing.
                String commit = mCommit.getText().toString();
                if (nextLabel.equals(commit)) {
                    verifyPhone();
                }else if (confirmLabel.equals(commit)){
                    register();
                }
            }
        });

    }


    private void register(){
        String word1 = mWord1.getText().toString();
        String word2 = mWord2.getText().toString();
        String invite = mInvite.getText().toString();
        // Both passwords must be non-empty and equal. Two empty fields also fall through to the
        // mismatch toast.
        if (!MyUtils.isEmptyString(word1) && !MyUtils.isEmptyString(word2) && word1.equals(word2)){
            // loginType is sent as a string through concatenation, e.g. 2 becomes "2".
            IPublic.registerAccount(this, phone, word1, code, invite,openid,headUrl,""+loginType, new IStringBack() {
                @Override
                public void success(String s) {
                    onBindSuccess(s);
                }

                @Override
                public void error(String s) {
                    ToastUtil.showToast(s);
                }
            });
        } else {
            showToast("前后密码不一致");
        }
    }

    private void verifyPhone(){
        phone = mPhone.getText().toString();
        code = mCode.getText().toString();
        IPublic.isRegistPhone(this, phone, code, openid, headUrl, loginType, new IStringBackAdapter() {
            @Override
            public void success(String result) {
                showToast("绑定成功");
                onBindSuccess(result);
            }

            // onResult receives the raw reply, whose "code" field picks the next step.
            @Override
            public void onResult(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("code");
                    // 201 moves on to the password step. 200 does nothing here. Any other code
                    // shows the reply's "detail" text. A reply lacking these fields throws
                    // JSONException, which is printed and otherwise ignored.
                    if ("201".equals(code)){
                        //需要注册（设置密码）
                        showPasswordStep();
                    } else {
                        if ("200".equals(code)){

                        } else {
                            showToast(obj.getString("detail"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPasswordStep(){
        // Slides the verify layout right by its own width over 500 ms. The listener is added just
        // after start, but onAnimationEnd fires on a later frame, so it is still delivered.
        ObjectAnimator exit = ObjectAnimator.ofFloat(mLayoutVerifyPhone,"translationX",mLayoutVerifyPhone.getWidth());
        exit.setDuration(500);
        exit.setInterpolator(new DecelerateInterpolator());
        exit.start();
        exit.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutSettingWord.setVisibility(View.VISIBLE);
                // The password layout is made visible first, then moves from minus its width to 0
                // with a bounce over 1000 ms.
                ObjectAnimator enter = ObjectAnimator.ofFloat(mLayoutSettingWord,"translationX",-mLayoutSettingWord.getWidth(),0);
                enter.setDuration(1000);
                enter.setInterpolator(new BounceInterpolator());
                enter.start();
            }
        });
        // The label changes at once, not when the animation ends, so a tap during the slide
        // already runs register.
        mCommit.setText(confirmLabel);
    }

    private void onBindSuccess(String result){
        showToast("绑定成功");
        // The reply body is parsed as the new UserInfo and stored app-wide. RefreshLoginInfo then
        // tells EventBus subscribers to reload it.
        UserInfo userInfo = GsonUtil.parseJSON(result, UserInfo.class);
        APP.getInstance().setUserInfo(userInfo);
        EventBus.getDefault().post(new RefreshLoginInfo());
        // Result code 4321 is what the calling screen receives on a successful bind.
        setResult(4321);
        finish();
    }

    private void updateCommitButton(){
        if (phoneValid && codeValid){
            mCommit.setEnabled(true);
        } else {
            mCommit.setEnabled(false);
        }
    }

    @OnClick(R.id.tvGetCodeForBindMobile)
    public void getCode(final TextView tv) {
        // Sends the phone field's current text. The countdown starts right away, whether or not
        // the request later succeeds.
        IPublic.getVerifyCode(mPhone.getText().toString(), new IStringBack() {
            @Override
            public void success(String s) {
                showToast("发送成功");
            }

            @Override
            public void error(String s) {
                showToast(s);
            }
        });
        startCountdown(tv);
    }

    private void startCountdown(final TextView countdownView){
        // Each message with what 1 carries a Long in obj, shown divided by 1000, e.g. 59000
        // displays 剩余59秒 and keeps the view disabled. Any other what value ends the countdown.
        countUtil = new MyTimeCountUtil(1000, 60000, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == 1) {
                        countdownView.setText("剩余"
                                + ((Long) msg.obj / 1000) + "秒");
                        countdownView.setEnabled(false);
                        countingDown = true;
                    } else {
                        countingDown = false;
                        // At the end, get-code is re-enabled only if the phone field still holds
                        // exactly 11 characters.
                        countdownView.setEnabled(mPhone.length() == phoneLength);
                        countdownView.setText(getString(R.string.getVerifyCode));
                    }
                } catch (Exception e) {
                }
                super.handleMessage(msg);
            }
        });
        // The handler is created on the UI thread, where getCode's click runs, so messages from
        // this worker thread are handled there and may touch views.
        new Thread(countUtil).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countUtil != null) {
            // Stops the counter thread so it sends no more messages to views of a destroyed screen.
            countUtil.distoryThread();
        }
    }

}
