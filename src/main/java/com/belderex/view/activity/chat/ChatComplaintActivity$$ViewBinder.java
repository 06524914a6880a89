/*
 * Connects ChatComplaintActivity's annotated fields to its inflated layout. bind looks up each
 * required view by id, casts it into the matching field, and hooks the commit button to
 * onClickView. unbind clears the three view fields so the activity no longer holds those views.
 */
package com.belderex.view.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class ChatComplaintActivity$$ViewBinder<T extends ChatComplaintActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.complaint_chat_name_tv, "field 'mAuthorName'");
    target.mAuthorName = finder.castView(view, R.id.complaint_chat_name_tv, "field 'mAuthorName'");
    view = finder.findRequiredView(source, R.id.complaint_phone_tv, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.complaint_phone_tv, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.complaint_info_edit, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.complaint_info_edit, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.complaint_commit_btn, "method 'onClickView'");
    // DebouncingOnClickListener ignores clicks that come in quick succession, so a fast double tap
    // on the commit button does not send the complaint twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClickView(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mAuthorName = null;
    target.mPhone = null;
    target.mInfo = null;
  }
}
