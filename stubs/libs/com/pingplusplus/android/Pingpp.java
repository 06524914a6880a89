// Stand-in for the Ping++ payment SDK (com.pingplusplus.android): no payment is made. createPayment
// answers the activity's onActivityResult(REQUEST_CODE_PAYMENT, RESULT_OK, data) on the main thread,
// with the extra "pay_result" = "cancel" (unpaid).
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Pingpp {

    public static final int REQUEST_CODE_PAYMENT = 241;

    /**
     * charge is ignored, unlike Ping++, which pays from it.
     */
    public static void createPayment(final Activity activity, String charge) {
        final Intent data = new Intent();
        data.putExtra("pay_result", "cancel");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // onActivityResult is protected; the system would call it, so this stands in.
                try {
                    Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                            int.class, int.class, Intent.class);
                    onActivityResult.setAccessible(true);
                    onActivityResult.invoke(activity, REQUEST_CODE_PAYMENT, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }
}
