/*
 * Wires AccountSafeActivity to its layout. bind looks up seven views by id, casts them into the
 * activity's fields, then attaches a debounced click listener to each of the three row layouts,
 * all routing to onClickView. Each lookup is required, so a layout missing any of these ids fails
 * at bind time, and the quoted field or method name shows in the error message.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class AccountSafeActivity$$ViewBinder<T extends AccountSafeActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView casts to the field's declared type, so a layout view of another class fails here
   * rather than at its first use in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.account_safe_qq_tv, "field 'mQQ'");
    target.mQQ = finder.castView(view, R.id.account_safe_qq_tv, "field 'mQQ'");
    view = finder.findRequiredView(source, R.id.account_safe_wx_tv, "field 'mWx'");
    target.mWx = finder.castView(view, R.id.account_safe_wx_tv, "field 'mWx'");
    view = finder.findRequiredView(source, R.id.account_safe_phone_tv, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.account_safe_phone_tv, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.account_safe_qq_img, "field 'mQQImg'");
    target.mQQImg = finder.castView(view, R.id.account_safe_qq_img, "field 'mQQImg'");
    view = finder.findRequiredView(source, R.id.account_safe_wx_img, "field 'mWXImg'");
    target.mWXImg = finder.castView(view, R.id.account_safe_wx_img, "field 'mWXImg'");
    view = finder.findRequiredView(source, R.id.account_safe_phone_img, "field 'mPhoneImg'");
    target.mPhoneImg = finder.castView(view, R.id.account_safe_phone_img, "field 'mPhoneImg'");
    view = finder.findRequiredView(source, R.id.account_safe_new_type, "field 'mNowType'");
    target.mNowType = finder.castView(view, R.id.account_safe_new_type, "field 'mNowType'");
    view = finder.findRequiredView(source, R.id.account_safe_layout_qq, "method 'onClickView'");
    // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so a
    // fast double tap calls onClickView once. Each row passes the clicked view so onClickView can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.account_safe_layout_wx, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClickView(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.account_safe_layout_phone, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.onClickView(clicked);
      }
    });
  }

  /**
   * Only the seven field references are released here; the click listeners set in bind stay
   * attached to their views.
   */
  @Override public void unbind(T target) {
    target.mQQ = null;
    target.mWx = null;
    target.mPhone = null;
    target.mQQImg = null;
    target.mWXImg = null;
    target.mPhoneImg = null;
    target.mNowType = null;
  }
}
