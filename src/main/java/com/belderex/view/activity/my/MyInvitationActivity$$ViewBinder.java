/*
 * Binds MyInvitationActivity's invite-code edit box and commit button for ButterKnife, casting
 * each required view into its field. unbind nulls both fields. No listeners are set here, because
 * the activity attaches its own click handler in initUI.
 */
package com.belderex.view.activity.my;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class MyInvitationActivity$$ViewBinder<T extends MyInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_invitation_numb, "field 'mEdittext'");
    target.mEdittext = finder.castView(view, R.id.my_invitation_numb, "field 'mEdittext'");
    view = finder.findRequiredView(source, R.id.tvCommitForWriteInvitation, "field 'bntCommit'");
    target.bntCommit = finder.castView(view, R.id.tvCommitForWriteInvitation, "field 'bntCommit'");
  }

  @Override public void unbind(T target) {
    target.mEdittext = null;
    target.bntCommit = null;
  }
}
