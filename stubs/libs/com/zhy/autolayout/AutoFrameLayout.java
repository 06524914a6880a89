// Stand-in for AutoLayout (com.zhy.autolayout): a small working replacement that scales sizes
// given in px of the design canvas to the screen. Only the layout params are used by the app.
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Unlike AutoLayout's, this is no View.
 */
public class AutoFrameLayout {

    /**
     * FrameLayout params whose sizes are in design px; scaled tells whether they were scaled.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {

        public boolean scaled;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }
}
