/*
 * Implements Pullable for a ListView, allowing a pull down only at the very top and a pull up only
 * when the last item is fully shown. setCanLoadMore can turn off the pull up.
 */
package com.belderex.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {
    /**
     * When false, canPullUp always returns false, whatever the scroll position.
     */
    private boolean canLoadMore = true;

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false turns off the pull up (load more).
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    @Override
    public boolean canPullDown() {
        // An empty list counts as being at the top, so a pull down can still refresh it.
        if (getCount() == 0) return true;
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
    }

    @Override
    public boolean canPullUp() {
        if (!canLoadMore || getCount() == 0) return false;
        // Child views are indexed from the first visible row, so with rows 5 to 12 visible, the
        // last row is child 7.
        View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
        return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getHeight();
    }
}
