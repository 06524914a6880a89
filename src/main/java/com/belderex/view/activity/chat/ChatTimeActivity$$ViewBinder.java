/*
 * Wires ChatTimeActivity's two time text views and its content field, then sends taps on the
 * action bar's right view to onClickView. DebouncingOnClickListener drops repeat taps that come in
 * quick succession, so one tap gives one submit. unbind nulls only the three fields and leaves the
 * click listener in place.
 */
package com.belderex.view.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class ChatTimeActivity$$ViewBinder<T extends com.belderex.view.activity.chat.ChatTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvStartTimeForChatTime, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tvStartTimeForChatTime, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tvEndChatTimeForChatTime, "field 'tvEndChat'");
    target.tvEndChat = finder.castView(view, R.id.tvEndChatTimeForChatTime, "field 'tvEndChat'");
    view = finder.findRequiredView(source, R.id.etContextForChatTime, "field 'etContext'");
    target.etContext = finder.castView(view, R.id.etContextForChatTime, "field 'etContext'");
    view = finder.findRequiredView(source, R.id.actionber_tv_Right, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // The clicked view is passed on, but onClickView submits regardless of which view it is.
        target.onClickView(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvStartTime = null;
    target.tvEndChat = null;
    target.etContext = null;
  }
}
