/*
 * Shows short toasts from any thread, using the application context. runOnMain either runs the
 * work at once on the main thread or posts it to a Handler bound to the main looper.
 */
package com.belderex.view.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.belderex.view.app.MyApplication;

/**
 * 提示工具，可在任意线程调用，显示总在主线程
 */
public final class ToastUtil {
    /**
     * Bound to the main looper at class load, so posted toasts always run on the UI thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void showToast(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Uses the application context so no Activity is kept alive by a pending toast.
                Toast.makeText(MyApplication.getI(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 屏幕中间显示的自定义提示
     */
    public static void getToastView(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Context context = MyApplication.getI();
                // Density converts dp into pixels. At density 2, the 12 dp padding becomes 24 px
                // top and bottom and 48 px left and right.
                float density = context.getResources().getDisplayMetrics().density;
                TextView textView = new TextView(context);
                textView.setText(msg);
                textView.setTextColor(Color.WHITE);
                // The single-argument setTextSize takes sp, so this is 15 sp.
                textView.setTextSize(15);
                int padding = (int) (12 * density);
                textView.setPadding(padding * 2, padding, padding * 2, padding);
                GradientDrawable background = new GradientDrawable();
                background.setColor(0xcc000000);
                background.setCornerRadius(6 * density);
                textView.setBackground(background);
                // A Toast with a custom view set through setView, centred with no offset.
                Toast toast = new Toast(context);
                toast.setView(textView);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread, the work runs at once instead of being queued behind other messages.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
