/*
 * Connects ColumnRightFragment's list, refresh layout and empty view to views in its layout by
 * resource id; bind sets the fields and unbind clears them.
 */
package com.belderex.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableListView;

public class ColumnRightFragment$$ViewBinder<T extends ColumnRightFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if its id is missing from source, and the quoted text names the field in
   * that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_right_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.column_right_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    // The empty view is kept as a plain View, so it is assigned without a cast.
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyView'");
    target.mEmptyView = view;
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
  }
}
