/*
 * Fetches recommendations with a single GET, passing type_id and article_id as given and handing
 * the caller's callback to excute.
 */
package com.belderex.view.service;

import android.content.Context;

import com.belderex.view.api.IStringBack;
import com.belderex.view.api.MOKHttp;
import com.belderex.view.constants.Constants;


public class IRecomment {
    public static void recomment(Context act,String type_id,String article_id, IStringBack callBack) {
        MOKHttp
                .get(Constants.URL.ApiMain.Recomment)
                .addParams("type_id", type_id)
                .addParams("article_id", article_id)
                .excute(callBack);

    }

}
