/*
 * Declares what a pager host supplies: a page transformer and a fragment adapter for its pager.
 */
package com.belderex.view.activity.splash;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

public interface IPager {
    public ViewPager.PageTransformer getTransformer();
    public FragmentStatePagerAdapter getAdapter();
}
