/*
 * Wires OneChatActivity to its layout: bind finds the message EditText by id and casts it into
 * etContext, then gives the right action bar text a debouncing click listener that forwards to
 * onClickView. unbind clears etContext again. findRequiredView throws when an id is missing from
 * the source view.
 */
package com.belderex.view.activity.chat;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

// Generated code from Butter Knife. Do not modify!
public class OneChatActivity$$ViewBinder<T extends com.belderex.view.activity.chat.OneChatActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.etContextForChatOne, "field 'etContext'");
    target.etContext = finder.castView(view, R.id.etContextForChatOne, "field 'etContext'");
    view = finder.findRequiredView(source, R.id.actionber_tv_Right, "method 'onClickView'");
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
    target.etContext = null;
  }
}
