/*
 * Shows which of QQ, WX and phone are bound to the logged-in account and lets the user bind QQ or
 * WX. initUI redraws every row from the shared user info that APP holds. Tapping an unbound QQ or
 * WX row starts that provider's login, whose nested listeners obtain an openid and avatar URL and
 * pass them to bindAccount. bindAccount posts them with the stored phone number through IPublic
 * and, on success, writes the id into the user info and redraws only that row. The phone row opens
 * a detail screen only when a number is already stored.
 */
package com.belderex.view.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.belderex.view.R;
import com.belderex.view.api.IStringBack;
import com.belderex.view.app.APP;
import com.belderex.view.app.MyApplication;
import com.belderex.view.base.BaseActivity;
import com.belderex.view.service.IPublic;
import com.belderex.view.utils.MyUtils;
import com.belderex.view.utils.wxutil.IWXListener;
import com.belderex.view.utils.wxutil.WXLoginUtil;
import com.belderex.view.utils.wxutil.WXManager;
import com.belderex.view.wxapi.WXEntryActivity;

import java.util.List;

import org.json.JSONObject;

/**
 * The view fields are package-visible because the generated ViewBinder assigns them directly.
 */
public class AccountSafeActivity extends BaseActivity {

    @Bind(R.id.account_safe_qq_tv)
    TextView mQQ;
    @Bind(R.id.account_safe_wx_tv)
    TextView mWx;
    @Bind(R.id.account_safe_phone_tv)
    TextView mPhone;
    @Bind(R.id.account_safe_qq_img)
    ImageView mQQImg;
    @Bind(R.id.account_safe_wx_img)
    ImageView mWXImg;
    @Bind(R.id.account_safe_phone_img)
    ImageView mPhoneImg;
    @Bind(R.id.account_safe_new_type)
    TextView mNowType;

    /**
     * Null until the first QQ tap. startQqLogin replaces it on every call, and the QQ listener
     * reads it later to store the token and build the profile request.
     */
    private Tencent mTencent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionBarTitle("账号安全");
        setActionBarLeftImg(R.mipmap.back_ic);
        // initUI must come after setContentView, since every refresh method writes to views from
        // this layout.
        setContentView(R.layout.activity_account_safe);

        initUI();
    }

    public void initUI()
    {
        // 刷新qq绑定状态
        refreshQqBindState();
        // 刷新微信绑定状态
        refreshWxBindState();
        // 刷新手机绑定状态
        refreshPhoneBindState();
        // 显示当前登录方式
        updateLoginTypeText();
    }

    private void updateLoginTypeText()
    {
        // When no one is logged in, mNowType keeps whatever text and color the layout gave it.
        if (APP.isLogin())
        {
            // 0 是手机号登录 1是qq登录 2是微信登录
            int type = APP.getInstance().getUserInfo().getType();
            // Any type other than 0, 1 or 2 also leaves the layout text unchanged.
            if (type == 1)
            {
                mNowType.setText("QQ登入");
                mNowType.setTextColor(getResources().getColor(R.color.text_333));
            }
            else if (type == 2)
            {
                mNowType.setText("微信登入");
                mNowType.setTextColor(getResources().getColor(R.color.text_333));
            }
            else if (type == 0)
            {
                mNowType.setText("手机登入");
                mNowType.setTextColor(getResources().getColor(R.color.text_333));
            }

        }

    }

    private void refreshQqBindState(){
        // The unbound branch swaps only the image, so the text and color of mQQ keep their layout
        // values. The other two refresh methods follow the same pattern.
        if (isQqBound())
        {
            mQQ.setTextColor(getResources().getColor(R.color.appColor));
            mQQ.setText("已绑定");
            mQQImg.setImageResource(R.mipmap.safe_qq_bind);
        }
        else
        {
            mQQImg.setImageResource(R.mipmap.safe_qq_unbind);
        }
    }

    private void refreshWxBindState(){
        if (isWxBound())
        {
            mWx.setTextColor(getResources().getColor(R.color.appColor));
            mWx.setText("已绑定");
            mWXImg.setImageResource(R.mipmap.safe_wx_bind);
        }
        else
        {
            mWXImg.setImageResource(R.mipmap.safe_wx_unbind);
        }
    }

    private void refreshPhoneBindState(){
        if (isPhoneBound())
        {
            mPhone.setTextColor(getResources().getColor(R.color.appColor));
            mPhone.setText("已绑定");
            mPhoneImg.setImageResource(R.mipmap.safe_phone_bind);
        }
        else
        {
            mPhoneImg.setImageResource(R.mipmap.safe_phone_unbind);
        }
    }


    /**
     * Bound means logged in and a non-empty QQ id in the user info. The WX and phone checks below
     * differ only in which field they read.
     */
    private boolean isQqBound(){
        return APP.isLogin() && !MyUtils.isEmptyString(APP.getInstance().getUserInfo().getQq_id());
    }

    private boolean isWxBound(){
        return APP.isLogin() && !MyUtils.isEmptyString(APP.getInstance().getUserInfo().getWx_id());
    }

    private boolean isPhoneBound(){
        return APP.isLogin() && !MyUtils.isEmptyString(APP.getInstance().getUserInfo().getTel());
    }

    @OnClick({R.id.account_safe_layout_qq, R.id.account_safe_layout_wx, R.id.account_safe_layout_phone})
    public void onClickView(View view){
        // For QQ and WX, a bound row only shows a toast, so a second bind is never started from
        // here once the local id is set.
        switch (view.getId()){
            case R.id.account_safe_layout_qq:
                if (isQqBound()){
                    showToast("已绑定QQ");
                }
                else
                {
                    startQqLogin();
                }
                break;

            case R.id.account_safe_layout_wx:
                if (isWxBound()){
                    showToast("已绑定微信");
                }
                else
                {
                    startWxLogin();
                }
                break;

            case R.id.account_safe_layout_phone:
                // 只有已绑定手机时才进入详情页
                if (isPhoneBound()){
                    startActivity(new Intent(this, AccountSafePhoneOKActivity.class));
                }
                break;
        }
    }

    private void startWxLogin(){
        IWXAPI api = MyApplication.getI().getWxapi();
        boolean isWXAppInstalled = api.isWXAppInstalled();
        // Without the WX client no request is sent and no listener is registered.
        if (false == isWXAppInstalled) {
            showToast("未检测到微信客户端。");
        } else {
            // scope snsapi_userinfo asks for permission to read the user's profile, which the
            // listener needs for the avatar URL. state is a fixed value sent with the request.
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "sampleapp";
            api.sendReq(req);
            // The WX reply arrives through WXEntryActivity, not this activity, so the listener is
            // handed over statically. requestOK receives the authorization code.
            WXEntryActivity.setListener(createWxLoginListener());
        }
    }

    private void startQqLogin(){
        // The instance goes into mTencent because the listener's onComplete reads it again after
        // the login returns.
        mTencent = Tencent.createInstance("ADDID", getApplicationContext());
        // If the session is already valid, no login call is made and no listener runs.
        if (!mTencent.isSessionValid())
        {
            mTencent.login(this, "all", createQqLoginListener());
        }
    }


    /**
     * qq登录需要的监听
     */
    private IUiListener createQqLoginListener(){
        return new IUiListener() {
            @Override
            public void onComplete(final Object o)
            {

                try
                {
                    // A non-JSONObject result throws ClassCastException here, which the outer
                    // catch turns into a toast.
                    JSONObject value = (JSONObject) o;
                    // Only ret 0 continues to the profile request; any other value ends silently.
                    if (value.getInt("ret") == 0)
                    {
                        //保存access_token
                        final String openId = value.optString("openid");
                        String access_token = value.optString("access_token");
                        String expires_time = value.optString("expires_in");
                        // The token and openid must be set on mTencent before getQQToken is read
                        // for UserInfo, so the profile request carries them.
                        mTencent.setAccessToken(access_token, expires_time);
                        mTencent.setOpenId(openId);
                        UserInfo info = new UserInfo(AccountSafeActivity.this, mTencent.getQQToken());
                        info.getUserInfo(new IUiListener()
                        {
                            public void onComplete(final Object o)
                            {
                                if (o != null)
                                {
                                    //取头像地址并绑定
                                    try
                                    {
                                        JSONObject json = (JSONObject) o;
                                        // getString throws when nickname is absent, so such a
                                        // profile ends in the inner catch instead of reaching
                                        // bindAccount.
                                        json.getString("nickname");
                                        String faceUrl = json.getString("figureurl_qq_2");
                                        // Type 1 sends bindAccount down the QQ branch. Here openId
                                        // is the login openid captured by the outer callback, not
                                        // a value from the profile.
                                        bindAccount(openId, faceUrl, 1);

                                    } catch (Exception e)
                                    {
                                        showToast("里层" + e.toString());
                                    }

                                }
                            }

                            public void onError(final UiError uiError)
                            {
                                showToast("请求异常" + uiError.errorMessage);
                            }

                            public void onCancel()
                            {
                                showToast("这是啥");
                            }
                        });
                    }
                } catch (Exception e)
                {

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
    private IWXListener createWxLoginListener(){
        // Three steps chain through callbacks. requestOK's code is exchanged for an access token
        // and openid, those fetch the profile, and its openId and headImgUrl go to bindAccount as
        // type 2. A failure at either request stops the chain with a toast.
        return new IWXListener() {
            @Override
            public void requestOK(String code) {
                //获取微信access_token
                WXLoginUtil.getRefershToken(new WXManager() {
                    @Override
                    public void getRefreshTokenResult(String accessToken, String expires_in, int errcode, String refresh_token, String openid) {
                        //获取微信头像和昵称
                        WXLoginUtil.getUserInfo(new WXManager() {
                            @Override
                            public void getUserInfoResult(String openId, String nickName, int sex, String country, String province, String city, String headImgUrl, List<String> privilegeList, String unionid) {

                                //绑定微信账号
                                bindAccount(openId, headImgUrl, 2);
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
     * type 1 goes to bindQQ and every other value to bindWX. Both send the stored phone number
     * alongside the third-party id and avatar URL.
     */
    private void bindAccount(final String openId, String imageUrl, final int type){

        String tel = APP.getInstance().getUserInfo().getTel();
        if (type == 1)
        {
            IPublic.bindQQ(this, tel, openId, imageUrl, new IStringBack() {
                @Override
                public void success(String url) {
                    // The local id is updated on success and the row redrawn as bound.
                    APP.getInstance().getUserInfo().setQq_id(openId);
                    // Redrawing after setting the id makes isQqBound true, so the row now shows
                    // the bound text and image.
                    refreshQqBindState();
                    showToast("绑定成功");
                }

                @Override
                public void error(String error) {
                    showToast(error);
                }
            });
        }
        else {
            IPublic.bindWX(this, tel, openId, imageUrl, new IStringBack() {
                @Override
                public void success(String url) {
                    // Setting the id first makes isWxBound true for the redraw and for later taps,
                    // which then show the already-bound toast instead of starting a login.
                    APP.getInstance().getUserInfo().setWx_id(openId);
                    refreshWxBindState();
                    showToast("绑定成功");
                }

                @Override
                public void error(String error) {
                    showToast(error);
                }
            });
        }

    }

}
