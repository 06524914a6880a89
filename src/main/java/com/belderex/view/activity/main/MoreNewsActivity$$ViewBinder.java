/*
 * Binds three views of the MoreNewsActivity layout by id into its fields when bind runs, and sets
 * them back to null in unbind. findRequiredView makes a missing id fail at bind time, and castView
 * converts each found view to its field's type.
 */
package com.belderex.view.activity.main;

import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class MoreNewsActivity$$ViewBinder<T extends com.belderex.view.activity.main.MoreNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvforNews, "field 'listView'");
    target.listView = finder.castView(view, R.id.lvforNews, "field 'listView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'mEmptyLayout'");
    // The empty layout is held as a plain View, so it needs no cast.
    target.mEmptyLayout = view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.mEmptyLayout = null;
    target.mRefreshLayout = null;
  }
}
