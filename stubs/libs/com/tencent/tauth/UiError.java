// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect): acts as an installed QQ that
// approves every sign-in; answers come on the main thread.
package com.tencent.tauth;

public class UiError {

    public String errorMessage;
}
