/*
 * Connects SplashActivity's three views to its fields. bind looks up each required view in the
 * source by id and casts it into the matching field. unbind sets those fields back to null.
 */
package com.belderex.view.activity.splash;

import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_img, "field 'mSpalsh'");
    target.mSpalsh = finder.castView(view, R.id.splash_img, "field 'mSpalsh'");
    view = finder.findRequiredView(source, R.id.splash_viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.splash_viewpager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.button5, "field 'mBtn'");
    target.mBtn = finder.castView(view, R.id.button5, "field 'mBtn'");
  }

  @Override
  public void unbind(T target) {
    // After this the fields stay null until bind runs again, so the views are no longer held by
    // the activity.
    target.mSpalsh = null;
    target.mPager = null;
    target.mBtn = null;
  }
}
