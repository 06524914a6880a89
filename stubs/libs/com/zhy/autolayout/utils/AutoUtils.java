// Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement that scales sizes
// given in px of the design canvas to the screen.
package com.zhy.autolayout.utils;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.config.AutoLayoutConifg;

public class AutoUtils {

    /**
     * Scales a view inflated without a parent (a list row) and everything inside it, once.
     */
    public static void autoSize(View view) {
        AutoLayoutConifg.getInstance().checkInit(view.getContext());
        scaleTree(view);
    }

    /**
     * Widths, horizontal margins/paddings and text sizes follow the width ratio; heights and
     * vertical margins/paddings follow the height ratio. Negative sizes (match_parent,
     * wrap_content) are left as they are. A child with AutoFrameLayout params is marked as done,
     * so that its AutoLayoutHelper does not scale it again.
     */
    static void scaleTree(View view) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp instanceof AutoFrameLayout.LayoutParams) {
            AutoFrameLayout.LayoutParams autoLp = (AutoFrameLayout.LayoutParams) lp;
            if (autoLp.scaled) {
                return;
            }
            autoLp.scaled = true;
        }
        if (lp != null) {
            if (lp.width > 0) {
                lp.width = width(lp.width);
            }
            if (lp.height > 0) {
                lp.height = height(lp.height);
            }
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                mlp.leftMargin = width(mlp.leftMargin);
                mlp.rightMargin = width(mlp.rightMargin);
                mlp.topMargin = height(mlp.topMargin);
                mlp.bottomMargin = height(mlp.bottomMargin);
            }
            view.setLayoutParams(lp);
        }
        view.setPadding(width(view.getPaddingLeft()), height(view.getPaddingTop()),
                width(view.getPaddingRight()), height(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width((int) textView.getTextSize()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                scaleTree(group.getChildAt(i));
            }
        }
    }

    private static int width(int designPx) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return Math.round((float) designPx * config.getScreenWidth() / config.getDesignWidth());
    }

    private static int height(int designPx) {
        AutoLayoutConifg config = AutoLayoutConifg.getInstance();
        return Math.round((float) designPx * config.getScreenHeight() / config.getDesignHeight());
    }
}
