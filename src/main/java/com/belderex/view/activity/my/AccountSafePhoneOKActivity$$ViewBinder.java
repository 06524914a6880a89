/*
 * Binds the text view for the bound number to AccountSafePhoneOKActivity.mPhone by id and nulls it
 * in unbind. A missing view fails bind with a message naming the field.
 */
package com.belderex.view.activity.my;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class  AccountSafePhoneOKActivity$$ViewBinder<T extends AccountSafePhoneOKActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mPhone = finder.castView(finder.findRequiredView(source, R.id.tvMobileNumberForBindSuc, "field 'mPhone'"), R.id.tvMobileNumberForBindSuc, "field 'mPhone'");
  }

  @Override public void unbind(T target) {
    target.mPhone = null;
  }
}
