/*
 * Binds ColumnComplaintActivity's views from its layout: the column name TextView into mColumnName
 * and the phone and complaint EditTexts into mPhone and mInfo, each found by id and cast to the
 * field's type. The commit button gets a debouncing listener that forwards the click to
 * onClickView. unbind sets the three fields back to null.
 */
package com.belderex.view.activity.column;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnComplaintActivity$$ViewBinder<T extends com.belderex.view.activity.column.ColumnComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaint_column_name_tv, "field 'mColumnName'");
    target.mColumnName = finder.castView(view, R.id.complaint_column_name_tv, "field 'mColumnName'");
    view = finder.findRequiredView(source, R.id.complaint_phone_tv, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.complaint_phone_tv, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.complaint_info_edit, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.complaint_info_edit, "field 'mInfo'");
    // The button is not kept in a field; only its listener is set, and it stays on the view after
    // unbind.
    view = finder.findRequiredView(source, R.id.complaint_commit_btn, "method 'onClickView'");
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
    target.mColumnName = null;
    target.mPhone = null;
    target.mInfo = null;
  }
}
