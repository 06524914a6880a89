// Stand-in for okhttputils (com.zhy.http.okhttp): a small working replacement over okhttp3.
// Only a type here: the app declares MOKHttp.downFile(String, FileCallBack), which nothing calls.
package com.zhy.http.okhttp.callback;

public abstract class FileCallBack extends Callback {
}
