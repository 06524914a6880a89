/*
 * Shows a prompt screen for users who are not logged in. Its title comes from the caller's title
 * extra, or stays empty when that extra is absent. Tapping the prompt opens LoginActivity and
 * finishes this screen.
 */
package com.belderex.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belderex.view.R;
import com.belderex.view.base.BaseActivity;

/**
 * 未登录时的跳转登录页面
 */
public class JumpLoginActivity extends BaseActivity {

    @Bind(R.id.tvJumpLogin)
    public TextView tvJump;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jump_login);
        ButterKnife.bind(this);
        String title = getIntent().getStringExtra("title");
        setActionBarTitle(title == null ? "" : title);
        setActionBarLeftImg(R.mipmap.back_ic, true);
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent jump = new Intent();
                jump.setClass(JumpLoginActivity.this, LoginActivity.class);
                startActivity(jump);
                // Finishing here means leaving the login screen does not return to this prompt.
                finish();
            }
        });
    }
}
