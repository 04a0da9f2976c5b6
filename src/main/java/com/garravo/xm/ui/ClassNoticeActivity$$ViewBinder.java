/*
 * Binds ClassNoticeActivity's toolbar and title text view by id, and fails with the quoted field
 * description if the layout lacks either one; unbind nulls both fields.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class ClassNoticeActivity$$ViewBinder<T extends ClassNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvMToolbar = null;
  }
}
