// Stand-in for the JPush SDK (cn.jpush.android.api): no push service here, so nothing to do; the
// app then has no registration id ("-1").
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
