/*
 * Connects FindWordActivity's annotated fields and click handlers to the views in its layout, and
 * later releases them. bind looks up each view by id in source through the finder, casts it to the
 * field's type and stores it on the target; unbind clears the same eight fields. The two clickable
 * views send taps to the activity's getCode and toNextOrDone methods.
 */
package com.belderex.view.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class FindWordActivity$$ViewBinder<T extends com.belderex.view.activity.login.FindWordActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description instead of returning null when the id is
    // absent, so every field is set once bind returns.
    view = finder.findRequiredView(source, R.id.layout_verifyPhone, "field 'mVerifyLayout'");
    target.mVerifyLayout = view;
    view = finder.findRequiredView(source, R.id.layout_newPassword, "field 'mNewPasswordLayout'");
    target.mNewPasswordLayout = view;
    view = finder.findRequiredView(source, R.id.findword_edit_phone, "field 'mPhone'");
    target.mPhone = finder.castView(view, R.id.findword_edit_phone, "field 'mPhone'");
    view = finder.findRequiredView(source, R.id.findword_edit_code, "field 'mCode'");
    target.mCode = finder.castView(view, R.id.findword_edit_code, "field 'mCode'");
    view = finder.findRequiredView(source, R.id.findword_edit_new_word1, "field 'mNewWord1'");
    target.mNewWord1 = finder.castView(view, R.id.findword_edit_new_word1, "field 'mNewWord1'");
    view = finder.findRequiredView(source, R.id.findword_edit_new_word2, "field 'mNewWord2'");
    target.mNewWord2 = finder.castView(view, R.id.findword_edit_new_word2, "field 'mNewWord2'");
    view = finder.findRequiredView(source, R.id.findword_tv_getCode, "field 'mGetCode' and method 'getCode'");
    target.mGetCode = finder.castView(view, R.id.findword_tv_getCode, "field 'mGetCode'");
    // The listener goes on view while it still holds the get-code control, so it must be attached
    // before view is reassigned below.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // getCode takes a TextView, so the clicked View is cast to that type first; the quoted
          // names are only used in the error if the cast fails.
          target.getCode(
            finder.castParam(p0, "doClick", 0, "getCode", 0)
          );
        }
      });
    view = finder.findRequiredView(source, R.id.findword_btn_nextAndDone, "field 'mNext' and method 'toNextOrDone'");
    target.mNext = finder.castView(view, R.id.findword_btn_nextAndDone, "field 'mNext'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toNextOrDone(p0);
        }
      });
  }

  @Override public void unbind(T target) {
    target.mVerifyLayout = null;
    target.mNewPasswordLayout = null;
    target.mPhone = null;
    target.mCode = null;
    target.mNewWord1 = null;
    target.mNewWord2 = null;
    target.mGetCode = null;
    target.mNext = null;
  }
}
