/*
 * ButterKnife view binder for SStartSignActivity: bind looks up the toolbar in source and stores
 * it in the activity's field, and unbind drops that reference so the activity no longer holds the
 * view.
 */
package com.garravo.xm.ui.sclasspage;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

/**
 * Binds toolbar by id; unbind clears the reference.
 */
public class SStartSignActivity$$ViewBinder<T extends SStartSignActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
