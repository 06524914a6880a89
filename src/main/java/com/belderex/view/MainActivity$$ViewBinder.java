/*
 * Connects MainActivity's annotated fields and click handler to views of its inflated layout
 * through Butter Knife. bind resolves each id, casts the view into the matching field and then
 * wires the recommend tab's click, while unbind clears the fields again.
 */
package com.belderex.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.view.MTabView;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends com.belderex.view.MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // bound id must exist in the layout.
    view = finder.findRequiredView(source, R.id.main_mtab_home, "field 'mHome'");
    target.mHome = finder.castView(view, R.id.main_mtab_home, "field 'mHome'");
    view = finder.findRequiredView(source, R.id.main_mtab_column, "field 'mColumn'");
    target.mColumn = finder.castView(view, R.id.main_mtab_column, "field 'mColumn'");
    view = finder.findRequiredView(source, R.id.main_mtab_consult, "field 'mConsult'");
    target.mConsult = finder.castView(view, R.id.main_mtab_consult, "field 'mConsult'");
    view = finder.findRequiredView(source, R.id.main_mtab_mine, "field 'mMine'");
    target.mMine = finder.castView(view, R.id.main_mtab_mine, "field 'mMine'");
    view = finder.findRequiredView(source, R.id.main_tv_recomend, "field 'mTv'");
    target.mTv = finder.castView(view, R.id.main_tv_recomend, "field 'mTv'");
    view = finder.findRequiredView(source, R.id.main_tab_recommend, "method 'addRecommendLayoutClick'");
    // The debouncing listener drops rapid repeat clicks before they reach the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.addRecommendLayoutClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared; the click listener set in bind stays on its view.
    target.mHome = null;
    target.mColumn = null;
    target.mConsult = null;
    target.mMine = null;
    target.mTv = null;
  }
}
