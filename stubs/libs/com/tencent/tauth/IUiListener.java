// Stand-in for the QQ SDK (com.tencent.tauth, com.tencent.connect): acts as an installed QQ that
// approves every sign-in; answers come on the main thread.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
