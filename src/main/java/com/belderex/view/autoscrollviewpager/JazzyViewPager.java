package com.belderex.view.autoscrollviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * ViewPager with a choice of page transition. Only the Standard transition (pages slide side by
 * side, as in ViewPager) is used by the app, so it is the only one here.
 */
public class JazzyViewPager extends ViewPager {
    /** Colour of the outline OutlineContainer draws around a page. */
    public static int sOutlineColor = 0xFF33B5E5;

    /**
     * Standard is the only value, and setTransitionEffect treats every argument the same.
     */
    public enum TransitionEffect {
        Standard
    }

    public JazzyViewPager(Context context) {
        super(context);
    }

    public JazzyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Standard: the plain ViewPager slide, with no page transformer.
     */
    public void setTransitionEffect(TransitionEffect effect) {
        // Every call clears any page transformer, whatever effect is passed.
        setPageTransformer(false, null);
    }

    /**
     * Registers the view shown at a position, for transitions that move the pages' views. The
     * Standard transition moves none, so there is nothing to keep.
     */
    public void setObjectForPosition(Object obj, int position) {
    }
}
