// Stand-in for EaseUI (com.hyphenate.easeui), the chat screens of the Easemob SDK: no messaging;
// the chat fragment only shows whom the chat is with, from its "userId" argument.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class EaseChatFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setText(getArguments().getString("userId"));
        return textView;
    }
}
