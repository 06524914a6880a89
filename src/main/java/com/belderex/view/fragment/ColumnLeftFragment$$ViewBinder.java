/*
 * Connects ColumnLeftFragment's three annotated view fields to views in its inflated layout. bind
 * looks up each view by resource id and casts it to the field's type, and unbind clears the fields
 * again.
 */
package com.belderex.view.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.belderex.view.R;
import com.belderex.view.pulltorefresh.PullToRefreshLayout;
import com.belderex.view.pulltorefresh.PullableListView;

public class ColumnLeftFragment$$ViewBinder<T extends ColumnLeftFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife's finder fails when an id is missing, so each of these ids must exist in the
   * layout passed in as source. The quoted text names the field in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_left_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.column_left_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  /**
   * Clearing the fields stops the fragment from holding on to the views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.emptyLayout = null;
    target.mRefreshLayout = null;
  }
}
