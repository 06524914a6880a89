/*
 * Binds JumpLoginActivity's tvJump field to the view with id tvJumpLogin, failing if that view is
 * absent, and clears the field on unbind.
 */
package com.belderex.view.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class JumpLoginActivity$$ViewBinder<T extends com.belderex.view.activity.login.JumpLoginActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvJumpLogin, "field 'tvJump'");
    target.tvJump = finder.castView(view, R.id.tvJumpLogin, "field 'tvJump'");
  }

  @Override public void unbind(T target) {
    target.tvJump = null;
  }
}
