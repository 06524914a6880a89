/*
 * Keeps the login phone number, the password and the first-run flag in the private preferences
 * file "config", and passes the push id lookup on to SharedDataUtil. Every call fetches the
 * preferences again through MyApplication.getI(), and each write uses commit, so the value is on
 * disk when the setter returns.
 */
package com.belderex.view.utils.wxutil;

import android.content.Context;
import android.content.SharedPreferences;

import com.belderex.view.app.MyApplication;
import com.belderex.view.utils.SharedDataUtil;

/**
 * 本地保存：登录手机号和密码（自动登录用）、是否首次运行；推送 id 由 SharedDataUtil 保存
 */
public class SPUtil {
    private static final String FILE = "config";
    private static final String KEY_NAME = "name";
    private static final String KEY_WORD = "word";
    private static final String KEY_FIRST = "isFirst";

    private static SharedPreferences sp() {
        return MyApplication.getI().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getName() {
        return sp().getString(KEY_NAME, "");
    }

    public static void rememberName(String name) {
        sp().edit().putString(KEY_NAME, name).commit();
    }

    public static String getWord() {
        return sp().getString(KEY_WORD, "");
    }

    public static void rememberWord(String word) {
        sp().edit().putString(KEY_WORD, word).commit();
    }

    /**
     * 是否首次运行（引导页只显示一次）
     */
    public static boolean isFirstLogin() {
        // Defaults to true, so a fresh install counts as a first run until setIsFirst(false) is
        // stored.
        return sp().getBoolean(KEY_FIRST, true);
    }

    public static void setIsFirst(boolean isFirst) {
        sp().edit().putBoolean(KEY_FIRST, isFirst).commit();
    }

    /**
     * 推送 id，没有时为 "-1"
     */
    public static String getRegId() {
        return SharedDataUtil.getRegId(MyApplication.getI());
    }
}
