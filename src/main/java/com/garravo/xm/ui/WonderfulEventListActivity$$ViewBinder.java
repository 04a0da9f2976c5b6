/*
 * Finds the view with id toolbar and assigns it to the target's toolbar field, failing if it is
 * missing. unbind clears that field to null.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class WonderfulEventListActivity$$ViewBinder<T extends WonderfulEventListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
