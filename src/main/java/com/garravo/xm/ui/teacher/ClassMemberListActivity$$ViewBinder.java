/*
 * Connects the activity's toolbar field to the view with id toolbar when bind runs on a layout
 * source, and sets that field back to null in unbind so the activity no longer holds the view.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class ClassMemberListActivity$$ViewBinder<T extends com.garravo.xm.ui.teacher.ClassMemberListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
  }
}
