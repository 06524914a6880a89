/*
 * Shows the phone number bound to the current user. After the layout is set, the tel is read from
 * the app-wide UserInfo and written after a fixed prefix into mPhone. UserInfo is dereferenced
 * without a null check, so a user must be set before this screen opens.
 */
package com.belderex.view.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.belderex.view.R;
import com.belderex.view.app.APP;
import com.belderex.view.base.BaseActivity;

public class AccountSafePhoneOKActivity extends BaseActivity {

    @Bind(R.id.tvMobileNumberForBindSuc)
    TextView mPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setActionBarTitle("手机绑定");
        setActionBarLeftImg(R.mipmap.back_ic);
        setContentView(R.layout.activity_account_safe_phone_ok);

        String phone = APP.getInstance().getUserInfo().getTel();
        mPhone.setText("您的手机号："+phone);
    }
}
