/*
 * Converts and measures display sizes, reading the screen width from the resources' display
 * metrics and passing dp conversion to OutlineContainer.
 */
package com.belderex.view.utils;

import android.content.Context;

import com.belderex.view.autoscrollviewpager.OutlineContainer;

public class DisplayUtil {

    public static int getScreenWidth(Context context) {
        // The width in pixels of the current display metrics, so it changes with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dip2Px(Context context, int dp) {
        return OutlineContainer.dpToPx(context.getResources(), dp);
    }
}
