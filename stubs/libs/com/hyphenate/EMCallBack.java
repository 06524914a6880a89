// Stand-in for the Easemob chat SDK (com.hyphenate): no chat server; sign-in always succeeds and
// answers on the main thread.
package com.hyphenate;

public interface EMCallBack {

    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
