/*
 * Gives IStringBack empty defaults, so subclasses override only what they need. It adds onResult,
 * which MOKHttp calls with the raw response before parsing.
 */
package com.belderex.view.api;

/**
 * IStringBack 的适配器，把异常输入，结果输出加进去
 */
public abstract class IStringBackAdapter implements IStringBack {

    @Override
    public void success(String response) {
    }

    @Override
    public void error(String errorMsg) {
    }

    /**
     * http返回的原始数据都会回进来，可用来处理http返回数据的转换
     */
    public abstract void onResult(String result);

    /**
     * 202 情况下的请求处理
     */
    public void on202(String num, String message){
    }
}
