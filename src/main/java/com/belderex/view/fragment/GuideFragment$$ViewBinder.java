/*
 * Connects a GuideFragment's two view fields to the image view and the button in the given layout,
 * failing if either id is absent or of the wrong type, and sets both fields back to null on
 * unbind.
 */
package com.belderex.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.belderex.view.R;

public class GuideFragment$$ViewBinder<T extends com.belderex.view.fragment.GuideFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageView, "field 'mBg'");
    target.mBg = finder.castView(view, R.id.imageView, "field 'mBg'");
    view = finder.findRequiredView(source, R.id.button, "field 'btn'");
    target.btn = finder.castView(view, R.id.button, "field 'btn'");
  }

  @Override
  public void unbind(T target) {
    target.mBg = null;
    target.btn = null;
  }
}
