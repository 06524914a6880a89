/*
 * Receives results that the WeChat SDK returns to the app and passes them on to one static
 * listener. onCreate and onNewIntent both hand the intent to the API object held by MyApplication,
 * which calls back onReq or onResp here. onResp maps the error code to the listener's OK, cancel
 * or refuse method, then finishes the activity. If no listener is set, the result is dropped.
 */
package com.belderex.view.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.belderex.view.app.MyApplication;
import com.belderex.view.utils.ToastUtil;
import com.belderex.view.utils.wxutil.IWXListener;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Static, so it can be registered before this activity is created, and it stays until
     * replaced.
     */
    private static IWXListener listener;//静态
    private final int successCode = BaseResp.ErrCode.ERR_OK;//0,成功
    private final int cancelCode = BaseResp.ErrCode.ERR_USER_CANCEL;//-2,用户取消
    private final int refuseCode = BaseResp.ErrCode.ERR_AUTH_DENIED;//-4，用户拒绝授权


    /**
     * 微信api处理回调的intent
     */
    private void handleWxIntent(Intent intent) {
        // The SDK reads the intent and calls onReq or onResp on this activity.
        MyApplication.getI().getWxapi().handleIntent(intent, this);
    }

    public static IWXListener getListener() {
        return listener;
    }

    public static void setListener(IWXListener listener) {
        WXEntryActivity.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWxIntent(getIntent());
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ToastUtil.showToast("微信发消息给你了 = " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case successCode:
                if (listener != null) {
                    // On success the response is read as an auth result, and only its code reaches
                    // the listener.
                    String code = ((SendAuth.Resp) baseResp).code;
                    listener.requestOK(code);
                }
                finish();
                break;
            case cancelCode:
                if (listener != null) {
                    listener.requestCancel();
                }
                finish();
                break;
            case refuseCode:
                if (listener != null) {
                    listener.requestRefuse();
                }
                finish();
                break;
            // Other error codes only close the activity, and the listener is not told.
            default:
                finish();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest callback intent rather than the one that first
        // launched the activity.
        setIntent(intent);
        handleWxIntent(intent);
    }

}
