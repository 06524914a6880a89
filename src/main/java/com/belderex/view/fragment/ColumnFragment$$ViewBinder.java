/*
 * Butter Knife binder for ColumnFragment. bind finds the required column_viewpager view in source
 * and assigns it to mPager, and unbind clears that reference.
 */
package com.belderex.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class ColumnFragment$$ViewBinder<T extends com.belderex.view.fragment.ColumnFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming field 'mPager' when the view is not found.
    view = finder.findRequiredView(source, R.id.column_viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.column_viewpager, "field 'mPager'");
  }

  @Override
  public void unbind(T target) {
    target.mPager = null;
  }
}
