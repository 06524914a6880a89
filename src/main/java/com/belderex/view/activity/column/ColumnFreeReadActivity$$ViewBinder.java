/*
 * Finds the pull-to-refresh list by id, casts it into mListView for ColumnFreeReadActivity and
 * clears it in unbind; no click listener is set here, as the activity adds its own item listener.
 */
package com.belderex.view.activity.column;

import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnFreeReadActivity$$ViewBinder<T extends com.belderex.view.activity.column.ColumnFreeReadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_freeRead_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.column_freeRead_listView, "field 'mListView'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
  }
}
