/*
 * Binds the MoreTypeActivity list, pull-to-refresh layout and empty layout by id into its fields,
 * failing at bind time if an id is missing. unbind sets all three back to null.
 */
package com.belderex.view.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class MoreTypeActivity$$ViewBinder<T extends com.belderex.view.activity.main.MoreTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.more_type_listView, "field 'mListView'");
    // castView gives the list its field type, PullableListView.
    target.mListView = finder.castView(view, R.id.more_type_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyView'");
    target.emptyView = view;
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.mRefreshLayout = null;
    target.emptyView = null;
  }
}
