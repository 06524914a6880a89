/*
 * Binds ColumnIncomeActivity's tipping screen: it fills four fields (the amount EditText, the pay
 * Button, the low-balance view and the balance TextView) and sends clicks from ten views to
 * onClickView through debouncing listeners. Every view is looked up with findRequiredView, so each
 * id must be present in the layout or bind throws.
 */
package com.belderex.view.activity.column;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

// Generated code from Butter Knife. Do not modify!
public class ColumnIncomeActivity$$ViewBinder<T extends com.belderex.view.activity.column.ColumnIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_income_edit, "field 'mMoneyEdit'");
    target.mMoneyEdit = finder.castView(view, R.id.column_income_edit, "field 'mMoneyEdit'");
    // One lookup serves both the field and the method: the pay button is stored in mPay and also
    // gets the listener that leads to the pay branch of onClickView.
    view = finder.findRequiredView(source, R.id.column_income_pay, "field 'mPay' and method 'onClickView'");
    target.mPay = finder.castView(view, R.id.column_income_pay, "field 'mPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_less_balance, "field 'mNoBalance'");
    // mNoBalance is typed as a plain View, so the found view is assigned without castView.
    target.mNoBalance = view;
    view = finder.findRequiredView(source, R.id.column_income_balance_tv, "field 'mBalanceTv'");
    target.mBalanceTv = finder.castView(view, R.id.column_income_balance_tv, "field 'mBalanceTv'");
    // The preset amount views from here on only get a listener and are not stored; onClickView
    // reads the amount from each one's tag, so each needs a tag set in the layout.
    view = finder.findRequiredView(source, R.id.column_income_6_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_50_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_100_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_500_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_1000_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_1500_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.column_income_2000_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    // This view also falls to onClickView's default branch, where a tag equal to the
    // column_imcome_money_other string clears the amount field instead of filling it.
    view = finder.findRequiredView(source, R.id.column_income_other_tv, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
    // This view opens IncomeActivity from onClickView rather than choosing an amount.
    view = finder.findRequiredView(source, R.id.column_pay_imcome, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickView(p0);
        }
      });
  }

  /**
   * Only the four stored fields are cleared; the listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mMoneyEdit = null;
    target.mPay = null;
    target.mNoBalance = null;
    target.mBalanceTv = null;
  }
}
