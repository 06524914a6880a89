/*
 * Binds MyInfoActivity's views for ButterKnife. bind looks up each id in the source, casts the
 * view into the matching field of the target, and attaches click forwarding to two rows that have
 * no field. unbind clears only the twelve stored fields, and the click listeners stay on their
 * views. Each quoted string names the field or method, and it appears in the error raised when an
 * id is missing from the layout.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.belderex.view.R;

public class MyInfoActivity$$ViewBinder<T extends MyInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One reused local holds each looked-up view between the find and the cast. Every lookup is
   * required, so binding stops at the first id the layout lacks.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relTopForMyInfo, "field 'relTop'");
    target.relTop = finder.castView(view, R.id.relTopForMyInfo, "field 'relTop'");
    view = finder.findRequiredView(source, R.id.ivHeadForUserInfo, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ivHeadForUserInfo, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.linearNameForMyInfo, "field 'linearName'");
    target.linearName = finder.castView(view, R.id.linearNameForMyInfo, "field 'linearName'");
    view = finder.findRequiredView(source, R.id.tvNameForUserInfo, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvNameForUserInfo, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvUserIdForUserInfo, "field 'tvUserId'");
    target.tvUserId = finder.castView(view, R.id.tvUserIdForUserInfo, "field 'tvUserId'");
    view = finder.findRequiredView(source, R.id.linearModifyForMyInfo, "field 'linearModify'");
    target.linearModify = finder.castView(view, R.id.linearModifyForMyInfo, "field 'linearModify'");
    view = finder.findRequiredView(source, R.id.linearExitForMyInfo, "field 'linearExit'");
    target.linearExit = finder.castView(view, R.id.linearExitForMyInfo, "field 'linearExit'");
    view = finder.findRequiredView(source, R.id.tvCodeForMyInfo, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tvCodeForMyInfo, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tvMyCodeForUserInfo, "field 'tvMyCode'");
    target.tvMyCode = finder.castView(view, R.id.tvMyCodeForUserInfo, "field 'tvMyCode'");
    view = finder.findRequiredView(source, R.id.ivLeftForMyInfo, "field 'ivLeft'");
    target.ivLeft = finder.castView(view, R.id.ivLeftForMyInfo, "field 'ivLeft'");
    view = finder.findRequiredView(source, R.id.tvTitleNameForMyInfo, "field 'tvTitleName'");
    target.tvTitleName = finder.castView(view, R.id.tvTitleNameForMyInfo, "field 'tvTitleName'");
    view = finder.findRequiredView(source, R.id.tvTitleRightForMyInfo, "field 'tvTitleRight'");
    target.tvTitleRight = finder.castView(view, R.id.tvTitleRightForMyInfo, "field 'tvTitleRight'");
    // The safety-center row is looked up only to attach a listener, since it has no field. The
    // target's onClickView tells it apart from the invitation row by view id.
    view = finder.findRequiredView(source, R.id.linearSafeForMyInfo, "method 'onClickView'");
    // The debouncing wrapper collapses rapid repeated taps into one call, so the target starts one
    // screen rather than several.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.linearInvitationForMyInfo, "method 'onClickView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  /**
   * Nulling the fields drops this activity's references to the view tree once it is unbound.
   */
  @Override public void unbind(T target) {
    target.relTop = null;
    target.ivHead = null;
    target.linearName = null;
    target.tvName = null;
    target.tvUserId = null;
    target.linearModify = null;
    target.linearExit = null;
    target.tvCode = null;
    target.tvMyCode = null;
    target.ivLeft = null;
    target.tvTitleName = null;
    target.tvTitleRight = null;
  }
}
