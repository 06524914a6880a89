/*
 * Binds the bill list's empty-state LinearLayout to BillActivity.linearEmpty and nulls it in
 * unbind. The list view itself is looked up by the activity.
 */
package com.belderex.view.activity.my;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class  BillActivity$$ViewBinder<T extends BillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.linearEmpty = finder.castView(finder.findRequiredView(source, R.id.linearEmptyForBillItem, "field 'linearEmpty'"), R.id.linearEmptyForBillItem, "field 'linearEmpty'");
  }

  @Override public void unbind(T target) {
    target.linearEmpty = null;
  }
}
