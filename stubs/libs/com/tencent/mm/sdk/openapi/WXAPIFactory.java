// Stand-in for the WeChat SDK (com.tencent.mm.sdk): acts as an installed WeChat that approves
// every sign-in request.
// sendReq of a SendAuth.Req starts the app's <package>.wxapi.WXEntryActivity, as WeChat would
// after the user approves; handleIntent then answers onResp with ERR_OK and a fresh code.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

public class WXAPIFactory {

    private static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";

    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                // Always true, unlike the WeChat SDK, which checks the device.
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                // Only sign-in is taken; any other request returns false.
                if (!(req instanceof SendAuth.Req)) {
                    return false;
                }
                Intent intent = new Intent();
                intent.setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity");
                intent.putExtra(EXTRA_AUTH_CODE, UUID.randomUUID().toString().replace("-", ""));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                String code = intent == null ? null : intent.getStringExtra(EXTRA_AUTH_CODE);
                if (code == null) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = BaseResp.ErrCode.ERR_OK;
                resp.code = code;
                handler.onResp(resp);
                return true;
            }
        };
    }
}
