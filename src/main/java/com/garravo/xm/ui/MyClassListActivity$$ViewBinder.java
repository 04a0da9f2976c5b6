/*
 * Binds the toolbar of MyClassListActivity by id and casts it into the target field, failing if
 * the layout lacks it; unbind sets the field back to null.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class MyClassListActivity$$ViewBinder<T extends MyClassListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
