// Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement that scales sizes
// given in px of the design canvas to the screen.
package com.zhy.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.config.AutoLayoutConifg;

/**
 * Used by a layout before it measures: scales each child that has AutoFrameLayout params (and
 * what is inside it), once per child.
 */
public class AutoLayoutHelper {

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public void adjustChildren() {
        AutoLayoutConifg.getInstance().checkInit(host.getContext());
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            if (child.getLayoutParams() instanceof AutoFrameLayout.LayoutParams) {
                AutoUtils.scaleTree(child);
            }
        }
    }
}
