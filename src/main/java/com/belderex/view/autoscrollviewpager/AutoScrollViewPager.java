/*
 * Adds timed page advancing to JazzyViewPager. A main-thread Handler calls scrollOnce and reposts
 * itself every interval, wrapping from the last page to the first. A touch pauses the cycle on
 * down and resumes it on up or cancel, but only if that touch was what stopped it. The
 * constructors swap ViewPager's internal scroller for a FactorScroller by reflection, so automatic
 * page changes can animate slower than swipes. If the swap fails, pages still change at normal
 * speed.
 */
package com.belderex.view.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Pager that moves to the next page every interval once startAutoScroll is called. A touch stops
 * it and reports onDown to the ScrollState; letting go reports onUp and starts it again.
 */
public class AutoScrollViewPager extends JazzyViewPager {
    private static final int MSG_SCROLL = 0;

    /**
     * Milliseconds between page changes, and also the delay before the first change after
     * startAutoScroll.
     */
    private long interval = 1500;
    private double autoScrollFactor = 1.0;
    private boolean isAutoScroll;
    /**
     * Marks a pause caused by touch, so lifting a finger does not start scrolling that was never
     * started.
     */
    private boolean stopByTouch;
    private ScrollState scrollState;
    private FactorScroller scroller;

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            scrollOnce();
            // Reposts after each scroll, so the cycle runs until removeMessages clears it.
            handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroller();
    }

    /**
     * Puts a scroller into ViewPager whose page animation can be slowed down for auto scrolling.
     */
    private void setScroller() {
        try {
            // ViewPager's own interpolator is reused, so only the duration differs from normal
            // paging.
            Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            scroller = new FactorScroller(getContext(), (Interpolator) interpolator.get(null));
            field.set(this, scroller);
        } catch (Exception e) {
            // With no scroller, scrollOnce skips the factor and pages animate at ViewPager's
            // normal speed.
            scroller = null;
        }
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * How many times slower than a swipe the automatic page change animates.
     */
    public void setAutoScrollDurationFactor(double factor) {
        this.autoScrollFactor = factor;
    }

    public void setScrollState(ScrollState scrollState) {
        this.scrollState = scrollState;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing pending messages first keeps repeated calls from queuing two cycles.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
    }

    private void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    /**
     * Goes to the next page, from the last back to the first.
     */
    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // With no adapter or a single page there is nothing to move to, though the handler still
        // reposts.
        if (adapter == null || adapter.getCount() <= 1) return;
        // e.g. on page 4 of 5, (4 + 1) % 5 = 0, which returns to the first page.
        int next = (getCurrentItem() + 1) % adapter.getCount();
        // The factor is raised only around setCurrentItem, which starts the smooth scroll, and is
        // then reset to 1 so swipes keep their usual duration.
        if (scroller != null) scroller.factor = autoScrollFactor;
        setCurrentItem(next, true);
        if (scroller != null) scroller.factor = 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (scrollState != null) scrollState.onDown();
            if (isAutoScroll) {
                stopByTouch = true;
                stopAutoScroll();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (scrollState != null) scrollState.onUp();
            if (stopByTouch) {
                stopByTouch = false;
                startAutoScroll();
            }
        }
        // The touch still reaches ViewPager, so swiping works while the cycle is paused.
        return super.dispatchTouchEvent(ev);
    }

    private static class FactorScroller extends Scroller {
        double factor = 1;

        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // e.g. a 600 ms scroll with factor 2.0 runs for 1200 ms, and the product is truncated
            // to an int.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }

    public interface ScrollState {
        void onDown();

        void onUp();
    }
}
