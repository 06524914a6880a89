/*
 * Registration screen: the user enters a phone number, password, invite code and SMS code,
 * requests the code, ticks the agreement and submits. Typing in the phone field enables the
 * get-code view only at eleven characters while no countdown is running. A successful code request
 * starts a 60-second countdown on a background thread, and its handler messages update the view,
 * codeSending and surplusTime. Submitting checks the inputs locally, registers the account, stores
 * the returned user, posts a login refresh event and opens the main screen. An already-registered
 * number opens a dialog that either closes this screen or opens password recovery with the
 * remaining countdown.
 */
package com.belderex.view.activity.regist;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.MainActivity;
import com.belderex.view.R;
import com.belderex.view.activity.login.FindWordActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.constants.Constants;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.model.UserInfo;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.MyTimeCountUtil;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.dialog.CenterDialog;
import com.belderex.view.utils.dialog.DialogUtil;
import com.belderex.view.utils.dialog.ICenterDialogBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册页面
 */
public class RegistActivity extends BaseActivity {

	@Bind(R.id.regist_edit_phone)
	EditText mPhone;
	@Bind(R.id.regist_edit_word1)
	EditText mWord1;
	@Bind(R.id.regist_edit_invite)
	EditText mInvite;
	@Bind(R.id.regist_edit_code)
	EditText mCode;
	@Bind(R.id.regist_btn_confirm)
	Button mConfirm;
	@Bind(R.id.regist_btn_getCode)
	TextView mGetCode;

	@Bind(R.id.cbxAgreeForRegRegPhone)
	CheckBox cbxAgree;
	@Bind(R.id.tvAgreement1ForRegRegPhone)
	TextView tvAgree;

	private boolean phoneValid;
	private boolean codeSending;
	private boolean confirmEnabled = true;

	private MyTimeCountUtil countDownTimer;

	/**
	 * The countdown ticks once per second for 60 seconds. surplusTime holds the seconds left, or 0
	 * when no countdown is running.
	 */
	private final long countDownInterval = 1000;
	private final long countDownTotal = 60 * 1000;
	private long surplusTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle(getString(R.string.regist_title));
		setActionBarLeftImg(R.mipmap.back_ic, true);
		setContentView(R.layout.activity_regist);
		initUI();
	}

	public void initUI(){

		mPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Eleven characters is the only accepted phone length. While a countdown runs, the
				// get-code view stays disabled even for a valid number, so editing the number
				// during those 60 seconds does not re-enable it.
				if (s != null && s.length() == 11 && !codeSending) {
					mGetCode.setEnabled(true);
				} else {
					mGetCode.setEnabled(false);
				}

				phoneValid = s != null && s.length() == 11;

				updateConfirmButton();
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		//服务协议
		tvAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The agreement URL is the base URL plus a fixed path. It opens in whichever app
				// handles ACTION_VIEW for it.
				Uri uri = Uri.parse(Constants.URL.BASE_URL + "apiPublic/agreement");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});
	}

	private void updateConfirmButton() {
		if (confirmEnabled) {
			mConfirm.setEnabled(true);
		} else {
			mConfirm.setEnabled(false);
		}
	}

	@OnClick(R.id.regist_btn_getCode)
	public void getCode(final TextView codeView) {

		// The trimmed number is sent as is. The only length gate is the enabled state that the
		// phone field's watcher sets.
		final String phone = mPhone.getText().toString().trim();

		IPublic.getVerifyCodeRegist(phone, new IStringBack() {
			@Override
			public void success(String str) {
				// The countdown starts only after the server accepts the request, so a failed send
				// leaves the view clickable.
				startCountDown(codeView);
				showToast("发送成功");
			}

			@Override
			public void error(String error) {
				// Only this exact error text, which is also used as the dialog title, opens the
				// dialog. Any other error is shown as a toast.
				if (error.equals("手机号码已注册")) {
					final CenterDialog dialog = DialogUtil.creatCenterDialog(RegistActivity.this);
					dialog.setTitle("手机号码已注册")
							.setLeftText("返回登录")
							.setLeftBtnTextColor(R.color.text_333)
							.setRightBtnText("找回密码")
							.setRightBtnTextColor(R.color.text_333);
					dialog.show(new ICenterDialogBack() {
						@Override
						public boolean leftClock() {
							finish();
							return true;
						}

						@Override
						public boolean rightBack() {

							Intent intent = new Intent();
							intent.setClass(RegistActivity.this, FindWordActivity.class);
							intent.putExtra("phone", phone);
							// Carries the seconds left on the current countdown, or 0 when none is
							// running. The type value 1 is passed along unchanged.
							intent.putExtra("surplus_time", surplusTime);
							intent.putExtra("type", 1);
							startActivity(intent);
							return true;
						}
					});

				} else {
					ToastUtil.showToast(error);
				}

			}
		});
	}

	@OnClick(R.id.regist_btn_confirm)
	public void regist(View view) {

		String phone = mPhone.getText().toString().trim();
		String word = mWord1.getText().toString().trim();
		String invite = mInvite.getText().toString().trim();
		String code = mCode.getText().toString().trim();

		Boolean isSelectBox = cbxAgree.isChecked();


		// Checks run in this order and only the first failure is reported. For example, an
		// 11-character phone with empty code and password reports only the missing code. The
		// invite code is never checked here.
		if (phone.length() == 0 || phone.length() != 11) {
			ToastUtil.showToast(getString(R.string.reg_phone_not));
		} else if (code.length() == 0) {
			ToastUtil.showToast(getString(R.string.reg_code_not));
		} else if (word.length() == 0) {
			ToastUtil.showToast(getString(R.string.reg_pass_not));
		} else if (!isSelectBox) {
			ToastUtil.showToast(getString(R.string.agree_url));
		} else {

			IPublic.registerAccount(this, phone, word, code, invite, "", "", "", new IStringBack() {
				@Override
				public void success(String str) {
					UserInfo userInfo = GsonUtil.parseJSON(str, UserInfo.class);
					// The user is stored before the event is posted, so a subscriber that reads it
					// sees the new login.
					APP.getInstance().setUserInfo(userInfo);
					EventBus.getDefault().post(new RefreshLoginInfo());
					MyApplication.getI().exit();
					Intent intent = new Intent();
					intent.setClass(RegistActivity.this, MainActivity.class);
					startActivity(intent);
					finish();
				}

				@Override
				public void error(String error) {
					ToastUtil.showToast(error);
				}
			});

		}

	}

	private void startCountDown(final TextView countView) {

		// This guard keeps a second timer from starting while a countdown is marked as running.
		// codeSending is set by the tick messages below.
		if (!codeSending) {
			countDownTimer = new MyTimeCountUtil(countDownInterval, countDownTotal, new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// A message with what == 1 is a tick whose obj is read as remaining
					// milliseconds. For example, 45000 shows 45 seconds and sets surplusTime to
					// 45. Any other what ends the countdown, resets surplusTime and restores the
					// view.
					if (msg.what == 1) {
						countView.setText("剩余" + (Long) msg.obj / 1000 + "秒");
						countView.setEnabled(false);
						codeSending = true;
						surplusTime = (Long) msg.obj / 1000;
					} else {
						surplusTime = 0;
						codeSending = false;
						countView.setEnabled(true);
						countView.setText(getString(R.string.getVerifyCode));
					}
					super.handleMessage(msg);
				}
			});
			new Thread(countDownTimer).start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// countDownTimer is null unless a code was sent successfully. Otherwise the timer is told
		// to stop through distoryThread when the screen goes away.
		if (countDownTimer != null) {
			countDownTimer.distoryThread();
		}
	}
}
