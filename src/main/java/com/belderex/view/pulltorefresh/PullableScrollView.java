/*
 * Implements Pullable for a ScrollView by comparing its scroll offset with the height of its
 * single child. setCanDown can block the pull down.
 */
package com.belderex.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullableScrollView extends ScrollView implements Pullable {
    private boolean canDown = true;

    public PullableScrollView(Context context) {
        super(context);
    }

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false blocks the pull down, e.g. while a child is being dragged.
     */
    public void setCanDown(boolean canDown) {
        this.canDown = canDown;
    }

    @Override
    public boolean canPullDown() {
        return canDown && getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // With a 2000 px child in an 800 px view, a pull up is allowed from scrollY 1200. A child
        // shorter than the view gives a negative threshold, so a pull up is always allowed.
        return getChildCount() > 0 && getScrollY() >= getChildAt(0).getHeight() - getHeight();
    }
}
