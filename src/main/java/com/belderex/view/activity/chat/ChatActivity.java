package com.belderex.view.activity.chat;

import android.os.Bundle;

import com.hyphenate.easeui.ui.EaseChatFragment;
import com.belderex.view.R;
import com.belderex.view.base.BaseActivity;

/**
 * 聊天Activity
 */
public class ChatActivity extends BaseActivity {

    private EaseChatFragment chatFragment;

    String chatUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        hideTitleView();

        // The launching intent must carry a "userId" extra; if it has no extras at all, this line
        // throws.
        chatUserId = getIntent().getExtras().getString("userId");

        chatFragment = new EaseChatFragment();
        Bundle args = new Bundle();
        // single chat
        args.putInt("chatType", 1);
        args.putString("userId", chatUserId);
        chatFragment.setArguments(args);
        // The fragment is added on the first create only; a recreated screen keeps the restored
        // one, which has kept its arguments.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
        }
    }
}
