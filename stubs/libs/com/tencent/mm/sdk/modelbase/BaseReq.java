// Stand-in for the WeChat SDK (com.tencent.mm.sdk): acts as an installed WeChat that approves
// every sign-in request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
