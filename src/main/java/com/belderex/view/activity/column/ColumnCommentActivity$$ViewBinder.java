/*
 * Connects ColumnCommentActivity's fields to its layout: bind finds the title TextView and the
 * comment EditText by id and casts them into mTitle and mInfo. It then gives the commit button a
 * debouncing click listener that calls onClickView, so a click arriving right on top of another is
 * ignored. unbind nulls both fields so the activity no longer holds the old views.
 */
package com.belderex.view.activity.column;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnCommentActivity$$ViewBinder<T extends com.belderex.view.activity.column.ColumnCommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comment_title_tv, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.comment_title_tv, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.comment_info_edit, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.comment_info_edit, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.comment_commit_btn, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mInfo = null;
  }
}
