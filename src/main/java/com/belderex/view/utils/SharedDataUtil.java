/*
 * Stores and reads one registration id string in a private SharedPreferences file; the same tag
 * names both the file and the key.
 */
package com.belderex.view.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedDataUtil {
    private static String regIdTag = "regIdTag";

    public static boolean setRegId(Context context, String regId) {
        boolean flag = false;
        try {
            SharedPreferences sp = context.getSharedPreferences(regIdTag, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(regIdTag, regId);
            editor.commit();
            // flag only reports that no exception occurred, not the boolean that commit returns.
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    public static String getRegId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(regIdTag, Context.MODE_PRIVATE);
        // Returns "-1" when no id has been saved.
        String reg = sp.getString(regIdTag, "-1");
        return reg;
    }
}
