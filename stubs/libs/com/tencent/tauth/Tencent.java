// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect): acts as an installed QQ that
// approves every sign-in; answers come on the main thread.
// login answers onComplete with {ret:0, openid, access_token, expires_in}; the openid is made once
// and kept in the app's storage, as one QQ account stays signed in on the phone.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

public class Tencent {

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public boolean isSessionValid() {
        return token.accessToken != null;
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences account = activity.getSharedPreferences("tencent_qq", Context.MODE_PRIVATE);
        String openId = account.getString("openid", null);
        if (openId == null) {
            openId = newId();
            account.edit().putString("openid", openId).apply();
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", openId);
            answer.put("access_token", newId());
            answer.put("expires_in", "7776000");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(answer);
            }
        });
        return 0;
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
    }

    /**
     * expiresIn is ignored here, so the session never expires, unlike the QQ SDK, which keeps the
     * expiry time.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    public QQToken getQQToken() {
        return token;
    }
}
