/*
 * Binds the withdrawal screen's list, amount, balance, name and phone views onto its fields and
 * sends clicks on the add-card view to onClickView. unbind nulls the five view fields so the
 * activity stops holding them. The click listener set on the add-card view is left in place on
 * that view.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class WalletGetCashActivity$$ViewBinder<T extends WalletGetCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its field description if the id is missing from the inflated layout,
    // so the layout ids and the activity's fields have to change together.
    view = finder.findRequiredView(source, R.id.wallet_get_cash_listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.wallet_get_cash_listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.wallet_get_cash_edit_cash, "field 'mEditWantCash'");
    target.mEditWantCash = finder.castView(view, R.id.wallet_get_cash_edit_cash, "field 'mEditWantCash'");
    view = finder.findRequiredView(source, R.id.wallet_get_cash_tv_lessCash, "field 'mTvLessCash'");
    target.mTvLessCash = finder.castView(view, R.id.wallet_get_cash_tv_lessCash, "field 'mTvLessCash'");
    view = finder.findRequiredView(source, R.id.wallet_get_cash_edit_name, "field 'mEditName'");
    target.mEditName = finder.castView(view, R.id.wallet_get_cash_edit_name, "field 'mEditName'");
    view = finder.findRequiredView(source, R.id.wallet_get_cash_edit_phone, "field 'mEditPhone'");
    target.mEditPhone = finder.castView(view, R.id.wallet_get_cash_edit_phone, "field 'mEditPhone'");
    view = finder.findRequiredView(source, R.id.wallet_add_bankcard, "method 'onClickView'");
    // The add-card view is only wired for clicks; it is not stored on the target.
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
    target.mListView = null;
    target.mEditWantCash = null;
    target.mTvLessCash = null;
    target.mEditName = null;
    target.mEditPhone = null;
  }
}
