/*
 * Wires the order screen's five views into a ChatOrderTimeActivity. bind looks up each id in the
 * source as a required view, casts it to the field's type and stores it in the matching field.
 * unbind sets the same five fields back to null so the activity stops holding them. Each
 * description string names the target field, and the finder uses it in its error when a view is
 * missing.
 */
package com.belderex.view.activity.chat;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class ChatOrderTimeActivity$$ViewBinder<T extends com.belderex.view.activity.chat.ChatOrderTimeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvForChatTimeOrder, "field 'listView'");
    target.listView = finder.castView(view, R.id.lvForChatTimeOrder, "field 'listView'");
    view = finder.findRequiredView(source, R.id.bntRightForChatTime, "field 'bntRight'");
    target.bntRight = finder.castView(view, R.id.bntRightForChatTime, "field 'bntRight'");
    view = finder.findRequiredView(source, R.id.bntLeftForChatTime, "field 'bntLeft'");
    target.bntLeft = finder.castView(view, R.id.bntLeftForChatTime, "field 'bntLeft'");
    view = finder.findRequiredView(source, R.id.linearBottomForChatTime, "field 'linearBottom'");
    target.linearBottom = finder.castView(view, R.id.linearBottomForChatTime, "field 'linearBottom'");
    view = finder.findRequiredView(source, R.id.tvCentreForChatTime, "field 'tvCentre'");
    target.tvCentre = finder.castView(view, R.id.tvCentreForChatTime, "field 'tvCentre'");
  }

  /**
   * Clears exactly the fields bind filled; no listeners were attached here, so there is nothing
   * else to undo.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.bntRight = null;
    target.bntLeft = null;
    target.linearBottom = null;
    target.tvCentre = null;
  }
}
