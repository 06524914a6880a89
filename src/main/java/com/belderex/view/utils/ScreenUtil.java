/*
 * Gives the screen width in pixels by passing the call to DisplayUtil.
 */
package com.belderex.view.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return DisplayUtil.getScreenWidth(context);
    }
}
