/*
 * Gathers small helpers: string checks, starting the login screen for a result, and a per-row view
 * cache for list adapters.
 */
package com.belderex.view.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import com.belderex.view.R;
import com.belderex.view.activity.login.LoginActivity;

public class MyUtils {
    /**
     * The request code that onActivityResult receives once LoginActivity closes.
     */
    private static final int REQUEST_LOGIN = 1000;

    /**
     * null、空串和只有空白的字符串都算空
     */
    public static boolean isEmptyString(String s) {
        // For example, "   " trims to length 0 and so counts as empty.
        return s == null || s.trim().length() == 0;
    }

    /**
     * 11位手机号
     */
    public static boolean isMobileNum(String mobile) {
        // matches needs the whole string to fit, so a leading "+", spaces or a twelfth digit fail.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 跳转登录，登录页关闭后结果回到 activity 的 onActivityResult
     */
    public static void jumpLogin(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
    }

    /**
     * ViewHolder：子控件缓存在行视图上，只查找一次
     */
    public static View getViewFromVH(View convertView, int id) {
        @SuppressWarnings("unchecked")
        SparseArray<View> holder = (SparseArray<View>) convertView.getTag(R.id.tag_view_holder);
        if (holder == null) {
            holder = new SparseArray<View>();
            convertView.setTag(R.id.tag_view_holder, holder);
        }
        View child = holder.get(id);
        if (child == null) {
            // A missing id stores null, so that lookup runs again on every call.
            child = convertView.findViewById(id);
            holder.put(id, child);
        }
        return child;
    }
}
