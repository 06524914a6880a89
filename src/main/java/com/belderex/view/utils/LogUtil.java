/*
 * Writes error-level logs under one fixed tag.
 */
package com.belderex.view.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "belderex";

    public static void E(String msg) {
        // String.valueOf turns a null message into the text "null".
        Log.e(TAG, String.valueOf(msg));
    }
}
