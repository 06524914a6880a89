// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect): acts as an installed QQ that
// approves every sign-in; answers come on the main thread.
// getUserInfo answers onComplete with {nickname, figureurl_qq_2}.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belderex.view.constants.Constants;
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
        // Unlike the answer from QQ, this one has no ret field.
        final JSONObject answer = new JSONObject();
        try {
            answer.put("nickname", "QQ用户");
            // an image the backend replacement serves
            answer.put("figureurl_qq_2", Constants.URL.BASE_URL + "img/qq_" + token.openId + ".png");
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
