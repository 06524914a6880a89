// Stand-in for the Easemob chat SDK (com.hyphenate): no chat server; sign-in always succeeds and
// answers on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient instance = new EMClient();

    public static EMClient getInstance() {
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void login(String userName, String password, EMCallBack callback) {
        answer(callback);
    }

    public int logout(boolean unbindToken) {
        return 0;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        if (callback != null) {
            answer(callback);
        }
    }

    /**
     * Easemob calls back off the main thread; this stub posts to it.
     */
    private static void answer(final EMCallBack callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
