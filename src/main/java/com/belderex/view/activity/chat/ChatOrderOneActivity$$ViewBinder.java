/*
 * Connects ChatOrderOneActivity's annotated fields to its layout. bind finds each required view by
 * id and casts it into its field: the order list, the left and right action buttons and the bottom
 * layout. unbind sets all four back to null. No click handlers are attached here; the activity
 * sets its own listeners on these views.
 */
package com.belderex.view.activity.chat;

import android.view.View;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class ChatOrderOneActivity$$ViewBinder<T extends ChatOrderOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvForChatOneOrder, "field 'listView'");
    target.listView = finder.castView(view, R.id.lvForChatOneOrder, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bntLeftForChatOne, "field 'bntLeft'");
    target.bntLeft = finder.castView(view, R.id.bntLeftForChatOne, "field 'bntLeft'");
    view = finder.findRequiredView(source, R.id.bntRightForChatOne, "field 'bntRight'");
    target.bntRight = finder.castView(view, R.id.bntRightForChatOne, "field 'bntRight'");
    view = finder.findRequiredView(source, R.id.linearBottomForChatOne, "field 'linearBottom'");
    target.linearBottom = finder.castView(view, R.id.linearBottomForChatOne, "field 'linearBottom'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.bntLeft = null;
    target.bntRight = null;
    target.linearBottom = null;
  }
}
