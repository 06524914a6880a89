/*
 * Binds the fragment's layout views to its package-visible fields and later clears them. For each
 * of the eleven fields, bind looks the view up by its resource id through the Finder and casts it
 * to the field's declared type. The quoted field name passed with each lookup is used to report a
 * missing or wrongly typed view. unbind nulls the same eleven fields so the fragment stops holding
 * those views.
 */
package com.belderex.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class MyFragment$$ViewBinder<T extends MyFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches, which for MyFragment is the root view given to
   * ButterKnife.bind. findRequiredView is the non-optional lookup, so an absent id stops binding
   * instead of leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relTopForMy, "field 'relTop'");
    target.relTop = finder.castView(view, R.id.relTopForMy, "field 'relTop'");
    view = finder.findRequiredView(source, R.id.tvNameForMy, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvNameForMy, "field 'tvName'");
    // The field ivHead is bound to the generic id imageView, so that id must exist in the
    // fragment's layout.
    view = finder.findRequiredView(source, R.id.imageView, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.imageView, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.linearFollowForMy, "field 'linearFollow'");
    target.linearFollow = finder.castView(view, R.id.linearFollowForMy, "field 'linearFollow'");
    view = finder.findRequiredView(source, R.id.tvCollectionForMy, "field 'linearCollect'");
    target.linearCollect = finder.castView(view, R.id.tvCollectionForMy, "field 'linearCollect'");
    view = finder.findRequiredView(source, R.id.linearWalletForMy, "field 'linearWallet'");
    target.linearWallet = finder.castView(view, R.id.linearWalletForMy, "field 'linearWallet'");
    view = finder.findRequiredView(source, R.id.linearMessageForMy, "field 'linearMessage'");
    target.linearMessage = finder.castView(view, R.id.linearMessageForMy, "field 'linearMessage'");
    view = finder.findRequiredView(source, R.id.linearAboutForMy, "field 'linearAbout'");
    target.linearAbout = finder.castView(view, R.id.linearAboutForMy, "field 'linearAbout'");
    view = finder.findRequiredView(source, R.id.linearApplyForMy, "field 'linearApply'");
    target.linearApply = finder.castView(view, R.id.linearApplyForMy, "field 'linearApply'");
    view = finder.findRequiredView(source, R.id.linearInfoForMy, "field 'mMyInfoLayout'");
    target.mMyInfoLayout = finder.castView(view, R.id.linearInfoForMy, "field 'mMyInfoLayout'");
    view = finder.findRequiredView(source, R.id.linearComplaintForMy, "field 'linearComplaint'");
    target.linearComplaint = finder.castView(view, R.id.linearComplaintForMy, "field 'linearComplaint'");
  }

  /**
   * Fields are cleared in the same order they were bound, and no views are touched, so unbinding
   * works even if the view tree is gone.
   */
  @Override public void unbind(T target) {
    target.relTop = null;
    target.tvName = null;
    target.ivHead = null;
    target.linearFollow = null;
    target.linearCollect = null;
    target.linearWallet = null;
    target.linearMessage = null;
    target.linearAbout = null;
    target.linearApply = null;
    target.mMyInfoLayout = null;
    target.linearComplaint = null;
  }
}
