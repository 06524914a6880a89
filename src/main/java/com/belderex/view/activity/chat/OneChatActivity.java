/*
 * Lets the signed-in user write a message to one author and submit it. onCreate reads the title
 * and author id from the launching Intent and sets a back image and a right-hand submit text in
 * the action bar. Tapping that text reaches onClickView through the generated binder, and
 * onClickView calls sendChat, which posts the trimmed text with the stored user id and token
 * through IMy.chatByNumber.
 */
package com.belderex.view.activity.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.ChatInfo;
import com.belderex.view.service.IMy;
import com.belderex.view.utils.ToastUtil;

/**
 * 单独对作者聊天
 */
public class OneChatActivity extends BaseActivity {

    /**
     * Action bar title from the "name" extra; getStringExtra replaces the initial "" with null
     * when the extra is absent.
     */
    String activityName = "";

    /**
     * Id of the receiving author from the "author_id" extra, passed unchanged to chatByNumber.
     */
    String authorId = "";

    @Bind(R.id.etContextForChatOne)
    EditText etContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_chat);

        activityName = getIntent().getStringExtra("name");

        authorId = getIntent().getStringExtra("author_id");

        setActionBarTitle(activityName);
        setActionBarLeftImg(R.mipmap.back_ic,true);
        setRightText("提交");
    }

    @OnClick(R.id.actionber_tv_Right)
    public void onClickView(View v){
        switch(v.getId()) {
            case R.id.actionber_tv_Right:
                sendChat();
                break;
            default:
                break;
        }
    }

    /*
    根据作者编号聊天
    */
    private void sendChat()
    {
        String userId = APP.getInstance().getUserInfo().getUser_id();

        // Trimmed, so input of only spaces counts as empty: "   " gives length 0 and no request is
        // sent.
        String content = etContext.getText().toString().trim();

        String token = APP.getInstance().getUserInfo().getToken();

        if(content.length() == 0) {
            ToastUtil.getToastView("填写内容不能为空");
        } else {
            IMy.chatByNumber(this,userId,token,content,authorId,new IStringBack() {
                    @Override
                    public void success(String data) {
                        ToastUtil.showToast("提交成功");
                        // The result code BackMain is set before finish so the caller receives it.
                        // After that the application switches to the chats of the kind TYPE_ONCE.
                        setResult(ChatOrderOneActivity.BackMain);
                        finish();
                        MyApplication.getI().cleanAndToChat(ChatInfo.TYPE_ONCE);
                    }

                    @Override
                    public void error(String msg) {
                        // The screen stays open with the text kept, so the user can submit again.
                        ToastUtil.showToast(msg);
                    }
                });
        }
    }

}
