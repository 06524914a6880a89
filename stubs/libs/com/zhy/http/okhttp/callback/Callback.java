// Stand-in for okhttputils (com.zhy.http.okhttp): a small working replacement over okhttp3.
// The answer of an asynchronous request; parseNetworkResponse runs on the network thread, the
// other two on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * No onBefore, onAfter, inProgress here.
 */
public abstract class Callback {

    public abstract Object parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(Object response, int id);
}
