/*
 * Connects the add-bank-card screen's layout views to its fields and its click handler, and clears
 * those fields again. bind looks up each required view in source by resource id, casts it to the
 * field's type and stores it on target. unbind nulls the four stored fields; the click listener
 * set on the bank-select view stays on that view.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class WalletAddBankCardActivity$$ViewBinder<T extends WalletAddBankCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description when the id is not in the layout, so a missing
    // or renamed view shows up at bind time rather than as a later null field.
    view = finder.findRequiredView(source, R.id.wallet_add_bank_cardNumb, "field 'mEditCardNumb'");
    target.mEditCardNumb = finder.castView(view, R.id.wallet_add_bank_cardNumb, "field 'mEditCardNumb'");
    view = finder.findRequiredView(source, R.id.wallet_add_bank_phoneNumb, "field 'mEditPhoneNumb'");
    target.mEditPhoneNumb = finder.castView(view, R.id.wallet_add_bank_phoneNumb, "field 'mEditPhoneNumb'");
    view = finder.findRequiredView(source, R.id.wallet_add_bank_uerName, "field 'nEditUserName'");
    target.nEditUserName = finder.castView(view, R.id.wallet_add_bank_uerName, "field 'nEditUserName'");
    view = finder.findRequiredView(source, R.id.wallet_add_bankName, "field 'mBankName'");
    target.mBankName = finder.castView(view, R.id.wallet_add_bankName, "field 'mBankName'");
    // This view is not stored on the target; only its clicks are routed to onClickView, which gets
    // the clicked view so it can switch on its id.
    view = finder.findRequiredView(source, R.id.wallet_add_bank_select_bank, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickView(clicked);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditCardNumb = null;
    target.mEditPhoneNumb = null;
    target.nEditUserName = null;
    target.mBankName = null;
  }
}
