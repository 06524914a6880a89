// Stand-in for okhttputils (com.zhy.http.okhttp): a small working replacement over okhttp3.
// Not generic: onResponse(Object, int) receives the body as a String.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback {

    @Override
    public Object parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
