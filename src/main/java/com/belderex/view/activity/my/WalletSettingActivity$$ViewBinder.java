/*
 * Binds the wallet-settings list to mListView and routes clicks on both the change-password and
 * add-card views to the same onClickView, which tells them apart by id. unbind clears only the
 * list field.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class WalletSettingActivity$$ViewBinder<T extends WalletSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wallet_setting_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.wallet_setting_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.wallet_setting_change_password, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View clicked
      ) {
        target.onClickView(clicked);
      }
    });
    // The view variable is reused; each click target gets its own debounced listener, and neither
    // view is stored on the target.
    view = finder.findRequiredView(source, R.id.wallet_add_bankcard, "method 'onClickView'");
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
  }
}
