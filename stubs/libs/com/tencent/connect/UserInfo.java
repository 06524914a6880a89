// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect): acts as an installed QQ that
// approves every sign-in; answers come on the main thread.
// getUserInfo answers onComplete with {nickname, figureurl_qq_2}.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("nickname", "QQ用户");
            answer.put("figureurl_qq_2", "http://localhost/qq/" + token.openId + "/100");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
    }
}
