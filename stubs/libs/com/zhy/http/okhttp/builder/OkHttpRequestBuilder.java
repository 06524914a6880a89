// Stand-in for okhttputils (com.zhy.http.okhttp): a small working replacement over okhttp3.
// Common part of the request builders: the url and the string parameters.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class OkHttpRequestBuilder {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();

    public OkHttpRequestBuilder url(String url) {
        this.url = url;
        return this;
    }

    public OkHttpRequestBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    public abstract RequestCall build();
}
