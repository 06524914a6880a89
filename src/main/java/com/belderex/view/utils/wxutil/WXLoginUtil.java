/*
 * Runs the two WeChat OAuth steps over HTTP: getRefershToken trades an authorization code for
 * tokens and an openid, and getUserInfo uses that token and openid to fetch the profile. Both
 * build a GET URL and hand it to request. request runs the call on OkHttp's threads, rejects
 * answers that are not 2xx or whose body has a nonzero errcode, and posts either the parsed JSON
 * or the failure to the main looper. A caller therefore gets its WXManager callback on the main
 * thread.
 */
package com.belderex.view.utils.wxutil;

import android.os.Handler;
import android.os.Looper;

import com.belderex.view.constants.Constants;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 微信网页授权接口：用 code 换 access_token，再取用户信息
 */
public class WXLoginUtil {
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * The system property wx.api_url can redirect the base; otherwise it is Constants.URL.BASE_URL
     * plus "sns/", and both request paths are appended to it.
     */
    private static final String API_URL = System.getProperty("wx.api_url", Constants.URL.BASE_URL + "sns/");

    private static final OkHttpClient client = new OkHttpClient();
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void getRefershToken(final WXManager callback, String code) {
        HttpUrl url = HttpUrl.parse(API_URL + "oauth2/access_token").newBuilder()
                .addQueryParameter("appid", APP_ID)
                .addQueryParameter("secret", APP_SECRET)
                .addQueryParameter("code", code)
                .addQueryParameter("grant_type", "authorization_code")
                .build();
        request(url, callback, new JsonResult() {
            @Override
            public void onJson(JSONObject json) {
                // errcode is passed as 0 because request only gets here when the body's errcode is
                // 0 or absent; expires_in stays a string.
                callback.getRefreshTokenResult(json.optString("access_token"), json.optString("expires_in"), 0,
                        json.optString("refresh_token"), json.optString("openid"));
            }
        });
    }

    public static void getUserInfo(final WXManager callback, String accessToken, String openid) {
        HttpUrl url = HttpUrl.parse(API_URL + "userinfo").newBuilder()
                .addQueryParameter("access_token", accessToken)
                .addQueryParameter("openid", openid)
                .build();
        request(url, callback, new JsonResult() {
            @Override
            public void onJson(JSONObject json) {
                List<String> privilegeList = new ArrayList<String>();
                JSONArray privilege = json.optJSONArray("privilege");
                // A body without a privilege array yields an empty list, never null.
                if (privilege != null) {
                    for (int i = 0; i < privilege.length(); i++) {
                        privilegeList.add(privilege.optString(i));
                    }
                }
                // optInt turns a missing sex into 0, and optString turns missing text fields into
                // empty strings.
                callback.getUserInfoResult(json.optString("openid"), json.optString("nickname"), json.optInt("sex"),
                        json.optString("country"), json.optString("province"), json.optString("city"),
                        json.optString("headimgurl"), privilegeList, json.optString("unionid"));
            }
        });
    }

    private interface JsonResult {
        void onJson(JSONObject json);
    }

    /**
     * 结果和错误都切回主线程；返回 errcode 时按失败处理
     */
    private static void request(HttpUrl url, final WXManager callback, final JsonResult result) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final JSONObject json = new JSONObject(response.body().string());
                    // optInt returns 0 when errcode is absent, so a success body without the field
                    // passes. For example, errcode 1 with errmsg "x" fails as "errcode 1: x",
                    // which reaches onRequestFailed through the catch below.
                    if (json.optInt("errcode") != 0) {
                        throw new Exception("errcode " + json.optInt("errcode") + ": " + json.optString("errmsg"));
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            result.onJson(json);
                        }
                    });
                } catch (Exception e) {
                    fail(callback, e);
                } finally {
                    // Closing in finally frees the connection whether the body was parsed or an
                    // error was thrown.
                    response.close();
                }
            }
        });
    }

    private static void fail(final WXManager callback, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onRequestFailed(e);
            }
        });
    }
}
