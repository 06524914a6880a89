/*
 * Copies seven views of ModifyPassActivity's layout into its fields by resource id during bind,
 * and sets each of them back to null in unbind. No click handlers are attached here. Each lookup
 * uses findRequiredView, so a missing id fails at bind time, and castView checks each view against
 * its field's declared type.
 */
package com.belderex.view.activity.my;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class ModifyPassActivity$$ViewBinder<T extends ModifyPassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.etNowPass = finder.castView(finder.findRequiredView(source, R.id.etNowPassForModifyPass, "field 'etNowPass'"), R.id.etNowPassForModifyPass, "field 'etNowPass'");
    target.etNewPass = finder.castView(finder.findRequiredView(source, R.id.etNewPassForModifyPass, "field 'etNewPass'"), R.id.etNewPassForModifyPass, "field 'etNewPass'");
    target.etTwoPass = finder.castView(finder.findRequiredView(source, R.id.etTwoPassForModifyPass, "field 'etTwoPass'"), R.id.etTwoPassForModifyPass, "field 'etTwoPass'");
    target.btnCommit = finder.castView(finder.findRequiredView(source, R.id.bntCommitForModifyPass, "field 'btnCommit'"), R.id.bntCommitForModifyPass, "field 'btnCommit'");
    // The activity uses ivLeft to close the screen and tvRight as the link to FindWordActivity.
    target.ivLeft = finder.castView(finder.findRequiredView(source, R.id.ivLeftForMyInfo, "field 'ivLeft'"), R.id.ivLeftForMyInfo, "field 'ivLeft'");
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tvTitleNameForMyInfo, "field 'tvTitle'"), R.id.tvTitleNameForMyInfo, "field 'tvTitle'");
    target.tvRight = finder.castView(finder.findRequiredView(source, R.id.tvTitleRightForMyInfo, "field 'tvRight'"), R.id.tvTitleRightForMyInfo, "field 'tvRight'");
  }

  @Override public void unbind(T target) {
    target.etNowPass = null;
    target.etNewPass = null;
    target.etTwoPass = null;
    target.btnCommit = null;
    target.ivLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
  }
}
