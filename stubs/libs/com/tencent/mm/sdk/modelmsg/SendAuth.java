// Stand-in for the WeChat SDK (com.tencent.mm.sdk): acts as an installed WeChat that approves
// every sign-in request.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The sign-in request (scope, state) and its answer (the code to trade for a token).
 */
public final class SendAuth {

    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        public String code;
    }
}
