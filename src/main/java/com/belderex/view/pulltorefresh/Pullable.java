package com.belderex.view.pulltorefresh;

/**
 * Content of a PullToRefreshLayout: tells whether a pull may start from where it is scrolled.
 */
public interface Pullable {
    /** True at the top, where a pull down refreshes. */
    boolean canPullDown();

    /** True at the bottom, where a pull up loads more. */
    boolean canPullUp();
}
