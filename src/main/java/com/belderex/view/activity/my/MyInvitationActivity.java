/*
 * Lets the user enter or change their invite code and send it to the server. onCreate reads the
 * current code from the invite_code extra, and initUI pre-fills the edit box with it. The commit
 * button sends the trimmed text through IMy.updateInviteCode. On success the code is stored on the
 * in-memory user and RefreshLoginInfo is posted, so subscribed screens such as MyInfoActivity
 * repaint before this one finishes.
 */
package com.belderex.view.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MyInvitationActivity extends BaseActivity{
	@Bind(R.id.my_invitation_numb)
    EditText mEdittext;
	@Bind(R.id.tvCommitForWriteInvitation)
	Button bntCommit;
	private String inviteCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setActionBarTitle("填写邀请码");
		setActionBarLeftImg(R.mipmap.back_ic);
		setContentView(R.layout.activity_my_invitation);

		inviteCode = getIntent().getStringExtra("invite_code");

		initUI();
	}
	public void initUI() {
		mEdittext.setText(inviteCode);
		// Puts the cursor after the pre-filled code. The extra must be present, as MyInfoActivity
		// supplies it, for length() to have a string.
		mEdittext.setSelection(inviteCode.length());
		bntCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				commitInviteCode();
			}
		});
	}

	private void commitInviteCode(){
		String userId = APP.getInstance().getUserInfo().getUser_id();
		final String input_code = mEdittext.getText().toString().trim();

		// Blank or all-space input is rejected before any request is sent.
		if(input_code.length()==0){
			ToastUtil.showToast("验证码不能为空!");
			return ;
		}

		String verifyCode = "123";
		IMy.updateInviteCode(this, userId, verifyCode,input_code, new IStringBack() {

			@Override
			public void success(String t) {
				showToast("修改成功");
				APP.getInstance().getUserInfo().setInvite_code(input_code);
				EventBus.getDefault().post(new RefreshLoginInfo(false));//刷新
				finish();
			}

			@Override
			public void error(String msg) {
				showToast(msg);
			}
		});
	}
}
