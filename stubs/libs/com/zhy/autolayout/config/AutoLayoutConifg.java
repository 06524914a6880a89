// Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement that scales sizes
// given in px of the design canvas to the screen. The design size comes from the manifest
// meta-data design_width and design_height.
package com.zhy.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class AutoLayoutConifg {

    private static final AutoLayoutConifg instance = new AutoLayoutConifg();

    private int designWidth;
    private int designHeight;
    private int screenWidth;
    private int screenHeight;

    public static AutoLayoutConifg getInstance() {
        return instance;
    }

    /**
     * The screen size is the whole display of the device (read on first use).
     */
    public AutoLayoutConifg useDeviceSize() {
        // Sets nothing in this stub: checkInit always takes the full real display size, called or
        // not.
        return this;
    }

    /**
     * Reads the design and screen sizes once, from the first context that needs them.
     */
    public synchronized void checkInit(Context context) {
        if (designWidth > 0) {
            return;
        }
        Bundle metaData;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
        if (metaData == null || metaData.getInt("design_width") <= 0 || metaData.getInt("design_height") <= 0) {
            throw new RuntimeException("you must set design_width and design_height in your manifest file.");
        }
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        designWidth = metaData.getInt("design_width");
        designHeight = metaData.getInt("design_height");
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getDesignWidth() {
        return designWidth;
    }

    public int getDesignHeight() {
        return designHeight;
    }
}
