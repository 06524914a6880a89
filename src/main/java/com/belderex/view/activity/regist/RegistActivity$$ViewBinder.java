/*
 * Connects RegistActivity's view fields to the views in its layout, wires two click handlers, and
 * clears those fields again on unbind. bind finds each view by id, casts it to the field's type
 * and stores it on the target. The confirm button and the get-code view also get click listeners
 * that forward to regist and getCode.
 */
package com.belderex.view.activity.regist;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class RegistActivity$$ViewBinder<T extends RegistActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with a message naming the quoted field when the id is not found in
   * source, so every id here must exist in the bound layout. One View variable is reused for each
   * lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.regist_edit_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.regist_edit_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.regist_edit_word1, "field 'mWord1'");
    target.mWord1 = finder.castView(view, R.id.regist_edit_word1, "field 'mWord1'");
    view = finder.findRequiredView(source, R.id.regist_edit_invite, "field 'mInvite'");
    target.mInvite = finder.castView(view, R.id.regist_edit_invite, "field 'mInvite'");
    view = finder.findRequiredView(source, R.id.regist_edit_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.regist_edit_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.regist_btn_confirm, "field 'mConfirm' and method 'regist'");
    target.mConfirm = finder.castView(view, R.id.regist_btn_confirm, "field 'mConfirm'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap on confirm
    // does not call regist twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.regist(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.regist_btn_getCode, "field 'mGetCode' and method 'getCode'");
    target.mGetCode = finder.castView(view, R.id.regist_btn_getCode, "field 'mGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // castParam casts the clicked view to the TextView that getCode expects, and names the
        // method and argument position if the cast fails.
        target.getCode(finder.<TextView>castParam(p0, "doClick", 0, "getCode", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.cbxAgreeForRegRegPhone, "field 'cbxAgree'");
    target.cbxAgree = finder.castView(view, R.id.cbxAgreeForRegRegPhone, "field 'cbxAgree'");
    view = finder.findRequiredView(source, R.id.tvAgreement1ForRegRegPhone, "field 'tvAgree'");
    target.tvAgree = finder.castView(view, R.id.tvAgreement1ForRegRegPhone, "field 'tvAgree'");
  }

  /**
   * Nulls every field set in bind so the target no longer refers to its views. The click listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mWord1 = null;
    target.mInvite = null;
    target.mCode = null;
    target.mConfirm = null;
    target.mGetCode = null;
    target.cbxAgree = null;
    target.tvAgree = null;
  }
}
