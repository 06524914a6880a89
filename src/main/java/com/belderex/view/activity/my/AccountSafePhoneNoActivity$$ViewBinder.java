/*
 * Connects the views of the phone-binding screen to the fields of AccountSafePhoneNoActivity. bind
 * looks up each required view by id in the source, casts it to the field's type and stores it on
 * the target. unbind clears the same fields. The get-code view also gets a click listener that
 * forwards to target.getCode.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class  AccountSafePhoneNoActivity$$ViewBinder<T extends AccountSafePhoneNoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.mPhone = finder.castView(finder.findRequiredView(source, R.id.etMobileNumberForBindMobile, "field 'mPhone'"), R.id.etMobileNumberForBindMobile, "field 'mPhone'");
    target.mCode = finder.castView(finder.findRequiredView(source, R.id.edCodeForBindMobile, "field 'mCode'"), R.id.edCodeForBindMobile, "field 'mCode'");
    target.mWord1 = finder.castView(finder.findRequiredView(source, R.id.regist_edit_code, "field 'mWord1'"), R.id.regist_edit_code, "field 'mWord1'");
    target.mWord2 = finder.castView(finder.findRequiredView(source, R.id.regist_edit_word1, "field 'mWord2'"), R.id.regist_edit_word1, "field 'mWord2'");
    target.mInvite = finder.castView(finder.findRequiredView(source, R.id.regist_edit_invite, "field 'mInvite'"), R.id.regist_edit_invite, "field 'mInvite'");
    // The get-code view is looked up once and used twice: it is stored as mGetCode and given the
    // click listener. The description names both uses, so a missing view reports the field and the
    // method that needed it.
    view = finder.findRequiredView(source, R.id.tvGetCodeForBindMobile, "field 'mGetCode' and method 'getCode'");
    target.mGetCode = finder.castView(view, R.id.tvGetCodeForBindMobile, "field 'mGetCode'");
    // The debouncing listener lets rapid repeated taps on the get-code view reach getCode only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // castParam casts the clicked view to TextView, the parameter type of getCode. A mismatch
        // fails with a message naming doClick and getCode.
        target.getCode(finder.<TextView>castParam(p0, "doClick", 0, "getCode", 0));
      }
    });
    target.mCommit = finder.castView(finder.findRequiredView(source, R.id.tvCommitForBindMobile, "field 'mCommit'"), R.id.tvCommitForBindMobile, "field 'mCommit'");
    // The two layouts are stored as plain View with no cast, since the activity only moves them
    // and changes their visibility.
    target.mLayoutVerifyPhone = finder.findRequiredView(source, R.id.layout_verifyPhone, "field 'mLayoutVerifyPhone'");
    target.mLayoutSettingWord = finder.findRequiredView(source, R.id.layout_set_word, "field 'mLayoutSettingWord'");
  }

  /**
   * Nulls every field set in bind. The click listener set on the get-code view is left in place.
   */
  @Override public void unbind(T target) {
    target.mPhone = null;
    target.mCode = null;
    target.mWord1 = null;
    target.mWord2 = null;
    target.mInvite = null;
    target.mGetCode = null;
    target.mCommit = null;
    target.mLayoutVerifyPhone = null;
    target.mLayoutSettingWord = null;
  }
}
