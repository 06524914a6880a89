/*
 * Receives either a response string or an error message from MOKHttp.
 */
package com.belderex.view.api;

public interface IStringBack {

    public void success(String response);
    public void error(String errorMsg);
}
