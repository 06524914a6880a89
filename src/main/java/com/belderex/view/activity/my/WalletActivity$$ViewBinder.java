/*
 * Binds WalletActivity's views for ButterKnife and routes four clickable views to the target's
 * inComeMoney, which tells them apart by id. Three of those views are also stored in fields, while
 * the withdraw button only gets a listener. unbind clears the eight fields and leaves the
 * listeners on their views.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class WalletActivity$$ViewBinder<T extends WalletActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The empty placeholder is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.wallet_listview, "field 'mListciew'");
    target.mListciew = finder.castView(view, R.id.wallet_listview, "field 'mListciew'");
    // This id both fills a field and gets a click listener, so the error label names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.wallet_in_money, "field 'mBtnIncome' and method 'inComeMoney'");
    target.mBtnIncome = finder.castView(view, R.id.wallet_in_money, "field 'mBtnIncome'");
    // Each debouncing listener collapses rapid repeated taps into one call to inComeMoney.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inComeMoney(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_line_left, "field 'mLeftLine'");
    target.mLeftLine = finder.castView(view, R.id.wallet_line_left, "field 'mLeftLine'");
    view = finder.findRequiredView(source, R.id.wallet_line_right, "field 'mRightLine'");
    target.mRightLine = finder.castView(view, R.id.wallet_line_right, "field 'mRightLine'");
    // The income-and-expense tab button goes to the same handler, where it reselects that tab.
    view = finder.findRequiredView(source, R.id.wallet_btn_shouzhi_detail, "field 'mShouzhiBtn' and method 'inComeMoney'");
    target.mShouzhiBtn = finder.castView(view, R.id.wallet_btn_shouzhi_detail, "field 'mShouzhiBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inComeMoney(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_btn_cash_detail, "field 'mCashBtn' and method 'inComeMoney'");
    target.mCashBtn = finder.castView(view, R.id.wallet_btn_cash_detail, "field 'mCashBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inComeMoney(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.wallet_money, "field 'mMoney'");
    target.mMoney = finder.castView(view, R.id.wallet_money, "field 'mMoney'");
    // The withdraw view has no field, so it is looked up only to attach the listener.
    view = finder.findRequiredView(source, R.id.wallet_out_money, "method 'inComeMoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.inComeMoney(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
    target.mListciew = null;
    target.mBtnIncome = null;
    target.mLeftLine = null;
    target.mRightLine = null;
    target.mShouzhiBtn = null;
    target.mCashBtn = null;
    target.mMoney = null;
  }
}
