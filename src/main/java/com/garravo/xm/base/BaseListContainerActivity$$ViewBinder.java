/*
 * Puts the layout's R.id.toolbar view into the target's mToolbar field, and clears the field again
 * on unbind.
 */
package com.garravo.xm.base;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

/**
 * Binds the toolbar of BaseListContainerActivity; the subclasses' binders extend this one.
 */
public class BaseListContainerActivity$$ViewBinder<T extends BaseListContainerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this field description if the layout has no toolbar.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
