/*
 * Binds STaskListActivity's toolbar and fragmentContainer fields to the views with matching ids in
 * the given source, failing through the finder when either view is absent. unbind clears both
 * fields so the activity no longer holds those views.
 */
package com.garravo.xm.ui.task;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class STaskListActivity$$ViewBinder<T extends STaskListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.fragmentContainer = null;
  }
}
