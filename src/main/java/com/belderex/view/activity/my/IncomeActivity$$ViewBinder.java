/*
 * Wires IncomeActivity's views by resource id: bind puts the amount field and both payment
 * checkboxes into the activity's fields, and sends clicks from the pay button and every preset
 * amount view to onClickView. unbind clears the three field references. Every lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails during bind instead of leaving a
 * null field.
 */
package com.belderex.view.activity.my;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class IncomeActivity$$ViewBinder<T extends IncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's declared type. The quoted description only
    // appears in the error raised when the id is absent or the type does not match.
    target.mMoneyEdit = finder.castView(finder.findRequiredView(source, R.id.income_edit, "field 'mMoneyEdit'"), R.id.income_edit, "field 'mMoneyEdit'");
    target.mWX = finder.castView(finder.findRequiredView(source, R.id.income_wx_box, "field 'mWX'"), R.id.income_wx_box, "field 'mWX'");
    target.mAliPay = finder.castView(finder.findRequiredView(source, R.id.income_alipay_box, "field 'mAliPay'"), R.id.income_alipay_box, "field 'mAliPay'");
    // The view local is reused for each click target. Only the listener set on it stays attached.
    view = finder.findRequiredView(source, R.id.income_pay, "method 'onClickView'");
    // DebouncingOnClickListener drops further clicks until the first one has been handled on the
    // main thread, so a quick double tap on pay gives one onClickView call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // All preset views share the same handler. onClickView tells them apart by id and reads the
    // amount from the view's tag.
    view = finder.findRequiredView(source, R.id.income_6_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_50_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_100_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_500_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_1000_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_1500_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_2000_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.income_other_tv, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  /**
   * Only the three fields are cleared here. The click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.mMoneyEdit = null;
    target.mWX = null;
    target.mAliPay = null;
  }
}
