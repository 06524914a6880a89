/*
 * Loads resources by name at runtime: the text of a file in the app's assets, and a drawable
 * looked up by its resource name in the app's own package.
 */
package com.belderex.view.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {

    //从assets文件夹读取json。
    public static String readJsonString(Context context, String path) {
        // Stays empty when the asset cannot be opened or read. Lines are joined with no separator,
        // so line breaks are dropped and the result is a single line.
        String result = "";
        BufferedReader reader = null;
        try {
            AssetManager assete = context.getResources().getAssets();
            InputStream is = assete.open(path);
            // Uses the platform default charset, which is UTF-8 on Android.
            InputStreamReader inj = new InputStreamReader(is);
            reader = new BufferedReader(inj);
            String lines = "";
            while ((lines = reader.readLine()) != null) {
                result += lines;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static Drawable getDrawable(Context context, String picName) {
        String pkName = context.getPackageName();
        // getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
        // Resources.NotFoundException.
        int resId = context.getResources().getIdentifier(pkName + ":drawable/" + picName, null, null);
        return context.getResources().getDrawable(resId);
    }
}
