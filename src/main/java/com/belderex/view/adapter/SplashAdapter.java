/*
 * Feeds the guide pager a new GuideFragment for each page, telling it its index through a position
 * argument; the page count comes from GuideFragment.PAGECOUNT.
 */
package com.belderex.view.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.belderex.view.fragment.GuideFragment;

/**
 * 引导页适配器，每页一个 GuideFragment
 */
public class SplashAdapter extends FragmentStatePagerAdapter {

    public SplashAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        GuideFragment fragment = new GuideFragment();
        Bundle bundle = new Bundle();
        // The index goes in the arguments Bundle so a fragment the pager recreates from saved
        // state still has it.
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return GuideFragment.PAGECOUNT;
    }
}
