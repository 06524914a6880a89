/*
 * Wires a HomePageFragment to its layout. Eleven view fields are looked up by id and cast to their
 * declared types, and seven clickable views get debounced listeners that forward to onClickView or
 * onClickViewTop. findRequiredView fails at the first id it cannot find, so every listed id must
 * exist in the layout passed as source. unbind nulls only the fields and leaves the listeners on
 * the views.
 */
package com.belderex.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;
import com.belderex.view.autoscrollviewpager.AutoScrollViewPager;
import com.belderex.view.listview.MyListView;
import com.belderex.view.pulltorefresh.PullableScrollView;

public class HomePageFragment$$ViewBinder<T extends com.belderex.view.fragment.HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_pager, "field 'mBanner_pager'");
    target.mBanner_pager = finder.castView(view, R.id.banner_pager, "field 'mBanner_pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mIndicator'");
    target.mIndicator = finder.castView(view, R.id.indicator, "field 'mIndicator'");
    view = finder.findRequiredView(source, R.id.rlyt_pager, "field 'rlyt_pager'");
    target.rlyt_pager = finder.castView(view, R.id.rlyt_pager, "field 'rlyt_pager'");
    view = finder.findRequiredView(source, R.id.lvNewsForMainItem, "field 'listView'");
    target.listView = finder.castView(view, R.id.lvNewsForMainItem, "field 'listView'");
    view = finder.findRequiredView(source, R.id.lvColumnsForMainItem, "field 'lvColumns'");
    target.lvColumns = finder.castView(view, R.id.lvColumnsForMainItem, "field 'lvColumns'");
    view = finder.findRequiredView(source, R.id.main_listView_recomment, "field 'mLvAuthor'");
    target.mLvAuthor = finder.castView(view, R.id.main_listView_recomment, "field 'mLvAuthor'");
    view = finder.findRequiredView(source, R.id.lvColumnsPayForMainItem, "field 'lvColumnsPay'");
    target.lvColumnsPay = finder.castView(view, R.id.lvColumnsPayForMainItem, "field 'lvColumnsPay'");
    // tvMoreNewsForMainItem is both stored in a field and given a click listener, so the same view
    // reference is used for both before view is reassigned.
    view = finder.findRequiredView(source, R.id.tvMoreNewsForMainItem, "field 'tvMoreNews' and method 'onClickView'");
    target.tvMoreNews = finder.castView(view, R.id.tvMoreNewsForMainItem, "field 'tvMoreNews'");
    // ButterKnife's DebouncingOnClickListener ignores further taps on any debounced view until the
    // main thread has run the re-enable step it posts, so a quick double tap calls doClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
    view = finder.findRequiredView(source, R.id.linearSubscribedColumn, "field 'linearSubscribed'");
    target.linearSubscribed = finder.castView(view, R.id.linearSubscribedColumn, "field 'linearSubscribed'");
    view = finder.findRequiredView(source, R.id.linearSubTagForMainItem, "field 'linearSubTag'");
    target.linearSubTag = finder.castView(view, R.id.linearSubTagForMainItem, "field 'linearSubTag'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    // These three ids only need click handling, so no field is kept for them; all of them forward
    // to onClickView, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.main_change_recomment, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
    view = finder.findRequiredView(source, R.id.linearChangeForMainItem, "method 'onClickView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickView(view);
        }
      });
    // The four category tiles share onClickViewTop, which chooses the MoreTypeActivity type from
    // the tapped view's id.
    view = finder.findRequiredView(source, R.id.index_rl, "method 'onClickViewTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickViewTop(view);
        }
      });
    view = finder.findRequiredView(source, R.id.finance_rl, "method 'onClickViewTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickViewTop(view);
        }
      });
    view = finder.findRequiredView(source, R.id.win_rl, "method 'onClickViewTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickViewTop(view);
        }
      });
    view = finder.findRequiredView(source, R.id.bond_rl, "method 'onClickViewTop'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClickViewTop(view);
        }
      });
  }

  /**
   * Only the field references are dropped; the click listeners set in bind stay attached to their
   * views.
   */
  @Override
  public void unbind(T target) {
    target.mBanner_pager = null;
    target.mIndicator = null;
    target.rlyt_pager = null;
    target.listView = null;
    target.lvColumns = null;
    target.mLvAuthor = null;
    target.lvColumnsPay = null;
    target.tvMoreNews = null;
    target.linearSubscribed = null;
    target.linearSubTag = null;
    target.mScrollView = null;
  }
}
