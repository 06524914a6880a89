/*
 * Lets the user file a complaint about a chat's author. The screen shows the author name passed in
 * and takes a phone number and a text. On the commit button it sends them, with the author id,
 * through IColumn.complaint. Both extras are read before the layout is set, and mAuthorName is
 * only used once setContentView has inflated that layout.
 */
package com.belderex.view.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IColumn;
import com.belderex.view.utils.MyUtils;

public class ChatComplaintActivity extends BaseActivity {
    @Bind(R.id.complaint_chat_name_tv)
    TextView mAuthorName;
    @Bind(R.id.complaint_phone_tv)
    EditText mPhone;
    @Bind(R.id.complaint_info_edit)
    EditText mInfo;
    private String authorName;
    private String authorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarLeftImg(R.mipmap.back_ic);
        setActionBarTitle("投诉建议");

        authorName = getIntent().getStringExtra("author_name");
        authorId = getIntent().getStringExtra("author_id");
        setContentView(R.layout.activity_chat_complaint);
        mAuthorName.setText(authorName);
    }

    @OnClick(R.id.complaint_commit_btn)
    public void onClickView(View v) {
        String phone = mPhone.getText().toString();
        String info = mInfo.getText().toString();
        // The checks run in order and stop at the first failure. An invalid phone is reported even
        // when the text is also empty, and nothing is sent until both checks pass.
        if (!MyUtils.isMobileNum(phone)) {
            showToast("请输入正确的手机号码");
        } else if (MyUtils.isEmptyString(info)) {
            showToast("请输入投诉信息");
        } else {
            IColumn.complaint(this, "2", phone, info, "", authorId, new IStringBack() {
                @Override
                public void success(String s) {
                    showToast("投诉成功");
                    // The screen closes only on success. On error it stays open with the typed
                    // input, so the user can send again after reading the server message.
                    finish();
                }

                @Override
                public void error(String s) {
                    showToast(s);
                }
            });
        }
    }

}
