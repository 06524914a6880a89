/*
 * Connects ConsultFragment's eight view fields to views in its layout: the two tab rows with their
 * icons and labels, the chat list and the empty view. bind looks up each view by resource id and
 * casts it to the field's type, and unbind sets every field back to null.
 */
package com.belderex.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class ConsultFragment$$ViewBinder<T extends ConsultFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if its id is missing from source, and the quoted text names the field in
   * that failure. The text uses the field name, for example listView for the id lvForConsult.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linearOneChatForConsult, "field 'linearOneChat'");
    target.linearOneChat = finder.castView(view, R.id.linearOneChatForConsult, "field 'linearOneChat'");
    view = finder.findRequiredView(source, R.id.ivOneChatForConsult, "field 'ivOneChat'");
    target.ivOneChat = finder.castView(view, R.id.ivOneChatForConsult, "field 'ivOneChat'");
    view = finder.findRequiredView(source, R.id.tvOneChatForConsult, "field 'tvOneChat'");
    target.tvOneChat = finder.castView(view, R.id.tvOneChatForConsult, "field 'tvOneChat'");
    view = finder.findRequiredView(source, R.id.linearTimeChatForConsult, "field 'linearTimeChat'");
    target.linearTimeChat = finder.castView(view, R.id.linearTimeChatForConsult, "field 'linearTimeChat'");
    view = finder.findRequiredView(source, R.id.ivTimeChatForConsult, "field 'ivTimeChat'");
    target.ivTimeChat = finder.castView(view, R.id.ivTimeChatForConsult, "field 'ivTimeChat'");
    view = finder.findRequiredView(source, R.id.tvTimeChatForConsult, "field 'tvTimeChat'");
    target.tvTimeChat = finder.castView(view, R.id.tvTimeChatForConsult, "field 'tvTimeChat'");
    view = finder.findRequiredView(source, R.id.lvForConsult, "field 'listView'");
    target.listView = finder.castView(view, R.id.lvForConsult, "field 'listView'");
    view = finder.findRequiredView(source, R.id.linearEmptyForFragmentConsult, "field 'linearEmpty'");
    target.linearEmpty = finder.castView(view, R.id.linearEmptyForFragmentConsult, "field 'linearEmpty'");
  }

  /**
   * Clearing the fields releases the views from the fragment, so they are not held after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.linearOneChat = null;
    target.ivOneChat = null;
    target.tvOneChat = null;
    target.linearTimeChat = null;
    target.ivTimeChat = null;
    target.tvTimeChat = null;
    target.listView = null;
    target.linearEmpty = null;
  }
}
