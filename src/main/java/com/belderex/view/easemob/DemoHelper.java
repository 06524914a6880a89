/*
 * Eagerly built singleton keeping the application context taken from init's argument;
 * getAppContext returns null until init has run.
 */
package com.belderex.view.easemob;

import android.content.Context;

/**
 * 环信初始化之后的应用级设置
 */
public class DemoHelper {
    private static DemoHelper instance = new DemoHelper();
    private Context appContext;

    private DemoHelper() {
    }

    public static DemoHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context.getApplicationContext();
    }

    public Context getAppContext() {
        return appContext;
    }
}
