/*
 * Signs a user in with phone and password or through QQ or WeChat. On success it stores the user
 * in APP, posts RefreshLoginInfo and finishes with loginResult. Every button goes through
 * onClickView, which dispatches on the view id. Both third-party paths end in thirdLogin with the
 * platform's open id, avatar URL and a type number. The bindThirdLogin reply either carries the
 * bound user, taking the same onLoginSuccess path as a password login, or code 201, which starts
 * AccountSafePhoneNoActivity for result; that screen's bindPhoneResult then finishes this one.
 * mTencent holds the QQ session between startQqLogin and the QQ listener.
 */
package com.belderex.view.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belderex.view.R;
import com.belderex.view.activity.my.AccountSafePhoneNoActivity;
import com.belderex.view.activity.regist.RegistActivity;
import com.belderex.view.api.IStringBack;
import com.belderex.view.api.IStringBackAdapter;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.eventbus.RefreshLoginInfo;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.GsonUtil;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.wxutil.IWXListener;
import com.belderex.view.utils.wxutil.SPUtil;
import com.belderex.view.utils.wxutil.WXLoginUtil;
import com.belderex.view.utils.wxutil.WXManager;
import com.belderex.view.wxapi.WXEntryActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面：手机号密码登录，或QQ、微信登录（未绑定手机时先去绑定）
 */
public class LoginActivity extends BaseActivity {

    /**
     * Result handed back to the screen that started the login, and by
     * AccountSafePhoneNoActivity after a phone was bound.
     */
    private final int loginResult = 10000;
    /**
     * Compared in onActivityResult against the result code, not the request code.
     */
    private final int bindPhoneResult = 4321;

    EditText mPhone;
    EditText mWord;

    /**
     * Created anew on each QQ button press and kept so the listener can set the token and open id
     * on it.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("登录");
        setActionBarLeftImg(R.mipmap.back_ic, true);
        setContentView(R.layout.activity_login);
        initUI();
    }

    public void initUI() {
        mPhone = (EditText) findViewById(R.id.login_edit_phone);
        mWord = (EditText) findViewById(R.id.login_edit_word);

        // One listener serves all five views; onClickView tells them apart by id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickView(v);
            }
        };
        findViewById(R.id.login_btn_confirm).setOnClickListener(listener);
        findViewById(R.id.login_tv_regist).setOnClickListener(listener);
        findViewById(R.id.login_tv_findword).setOnClickListener(listener);
        findViewById(R.id.login_qq).setOnClickListener(listener);
        findViewById(R.id.login_wx).setOnClickListener(listener);
    }

    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.login_btn_confirm:
                login();
                break;
            case R.id.login_tv_regist:
                startActivity(new Intent(this, RegistActivity.class));
                break;
            case R.id.login_tv_findword:
                startActivity(new Intent(this, FindWordActivity.class));
                break;
            case R.id.login_qq:
                startQqLogin();
                break;
            case R.id.login_wx:
                startWxLogin();
                break;
        }
    }

    private void login() {
        // Both fields are trimmed, so surrounding spaces are neither checked nor sent.
        final String phone = mPhone.getText().toString().trim();
        final String word = mWord.getText().toString().trim();

        // Same checks and messages as RegistActivity, stopping at the first failure.
        if (phone.length() == 0 || phone.length() != 11) {
            ToastUtil.showToast(getString(R.string.reg_phone_not));
        } else if (word.length() == 0) {
            ToastUtil.showToast(getString(R.string.reg_pass_not));
        } else {
            IPublic.login(this, phone, word, new IStringBack() {
                @Override
                public void success(String result) {
                    // Stored for the auto-login MainActivity runs at start.
                    SPUtil.rememberName(phone);
                    SPUtil.rememberWord(word);
                    onLoginSuccess(result);
                }

                @Override
                public void error(String error) {
                    ToastUtil.showToast(error);
                }
            });
        }
    }

    private void onLoginSuccess(String result) {
        // The whole response is parsed as the user model; password login and third-party login
        // both arrive here.
        com.belderex.view.model.UserInfo userInfo = GsonUtil.parseJSON(result, com.belderex.view.model.UserInfo.class);
        APP.getInstance().setUserInfo(userInfo);
        // Posted before finishing so other screens can refresh their login state.
        EventBus.getDefault().post(new RefreshLoginInfo());
        setResult(loginResult);
        finish();
    }

    private void startWxLogin() {
        IWXAPI api = MyApplication.getI().getWxapi();
        // Without the WeChat app installed, no request is sent and no listener is set.
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (false == isWXAppInstalled) {
            showToast("未检测到微信客户端。");
        } else {
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sampleapp";
            api.sendReq(req);
            // The listener is set statically on WXEntryActivity after sendReq, so the WeChat
            // answer reaches this screen through that class.
            WXEntryActivity.setListener(createWxLoginListener());
        }
    }

    private void startQqLogin() {
        // Each press replaces mTencent with a new instance.
        mTencent = Tencent.createInstance("ADDID", getApplicationContext());
        // If the session is already valid, nothing happens and no login is started.
        if (!mTencent.isSessionValid()) {
            mTencent.login(this, "all", createQqLoginListener());
        }
    }

    /**
     * qq登录需要的监听
     */
    private IUiListener createQqLoginListener() {
        return new IUiListener() {
            @Override
            public void onComplete(final Object o) {
                try {
                    JSONObject value = (JSONObject) o;
                    // A non-zero ret is dropped silently, with no toast.
                    if (value.getInt("ret") == 0) {
                        final String openId = value.optString("openid");
                        String access_token = value.optString("access_token");
                        String expires_time = value.optString("expires_in");
                        // The token and open id must be set on mTencent before UserInfo is built
                        // from its QQ token.
                        mTencent.setAccessToken(access_token, expires_time);
                        mTencent.setOpenId(openId);
                        UserInfo info = new UserInfo(LoginActivity.this, mTencent.getQQToken());
                        info.getUserInfo(new IUiListener() {
                            public void onComplete(final Object o) {
                                if (o != null) {
                                    try {
                                        JSONObject json = (JSONObject) o;
                                        json.getString("nickname");
                                        // getString throws JSONException when a key is missing,
                                        // which lands in the inner catch and shows a toast instead
                                        // of logging in.
                                        String faceUrl = json.getString("figureurl_qq_2");
                                        thirdLogin(openId, faceUrl, 1);
                                    } catch (Exception e) {
                                        showToast("里层" + e.toString());
                                    }
                                }
                            }

                            public void onError(final UiError uiError) {
                                showToast("请求异常" + uiError.errorMessage);
                            }

                            public void onCancel() {
                                showToast("取消授权");
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches a failed cast or a missing ret in the authorization response.
                    showToast("外层" + e.toString());
                }
            }

            @Override
            public void onError(UiError uiError) {
                showToast("授权失败");
            }

            @Override
            public void onCancel() {
                showToast("取消授权");
            }
        };
    }

    /**
     * 微信登录需要的监听者
     */
    private IWXListener createWxLoginListener() {
        return new IWXListener() {
            @Override
            public void requestOK(String code) {
                // The authorization code is exchanged for an access token and open id, which are
                // then used to fetch the profile; only openId and headImgUrl go on to thirdLogin.
                WXLoginUtil.getRefershToken(new WXManager() {
                    @Override
                    public void getRefreshTokenResult(String accessToken, String expires_in, int errcode, String refresh_token, String openid) {
                        WXLoginUtil.getUserInfo(new WXManager() {
                            @Override
                            public void getUserInfoResult(String openId, String nickName, int sex, String country, String province, String city, String headImgUrl, List<String> privilegeList, String unionid) {
                                thirdLogin(openId, headImgUrl, 2);
                            }

                            @Override
                            public void onRequestFailed(Exception e) {
                                showToast("请求失败" + e.toString());
                            }
                        }, accessToken, openid);
                    }

                    @Override
                    public void onRequestFailed(Exception e) {
                        showToast("请求失败" + e.toString());
                    }
                }, code);
            }

            @Override
            public void requestRefuse() {
                showToast("拒绝授权");
            }

            @Override
            public void requestCancel() {
                showToast("取消授权");
            }
        };
    }

    /**
     * type 1 is QQ and 2 is WeChat. Code 200 carries the user of an account already bound to this
     * open id; code 201 means no phone is bound yet, so the bind screen opens.
     */
    private void thirdLogin(final String openId, final String headUrl, final int type) {
        // type is sent as a string, e.g. "1" for QQ.
        IPublic.bindThirdLogin(this, openId, type + "", new IStringBackAdapter() {
            @Override
            public void success(String result) {
                // Receives the user JSON and handles it exactly like a password login.
                onLoginSuccess(result);
            }

            // Works on the raw reply: code 201 opens the bind screen, 200 and 202 do nothing here,
            // and any other code shows the detail text.
            @Override
            public void onResult(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    String code = obj.getString("code");
                    if ("201".equals(code)) {
                        //需要绑定手机号
                        Intent intent = new Intent(LoginActivity.this, AccountSafePhoneNoActivity.class);
                        intent.putExtra(AccountSafePhoneNoActivity.OPENID, openId);
                        intent.putExtra(AccountSafePhoneNoActivity.HEADURL, headUrl);
                        intent.putExtra(AccountSafePhoneNoActivity.TYPE, type);
                        // Started for result so the bind screen can hand back bindPhoneResult.
                        startActivityForResult(intent, bindPhoneResult);
                    } else if (!"200".equals(code) && !"202".equals(code)) {
                        showToast(obj.getString("detail"));
                    }
                } catch (JSONException e) {
                    // A reply that is not JSON, or lacks code or detail, is only logged.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bind screen has already stored the user and posted RefreshLoginInfo.
        if (resultCode == bindPhoneResult) {
            setResult(loginResult);
            finish();
        }
    }
}
