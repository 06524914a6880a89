// Stand-in for EaseUI (com.hyphenate.easeui), the chat screens of the Easemob SDK: no messaging;
// init only takes the options.
package com.hyphenate.easeui.controller;

import android.content.Context;

import com.hyphenate.chat.EMOptions;

public class EaseUI {

    private static final EaseUI instance = new EaseUI();

    public static EaseUI getInstance() {
        return instance;
    }

    public boolean init(Context context, EMOptions options) {
        return true;
    }
}
