/*
 * Connects TTaskCreatProgressActivity's toolbar and two LinearLayout fields to their views by id.
 * findRequiredView throws if any of them is missing from the layout, and unbind nulls the same
 * three fields so the views can be released.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TTaskCreatProgressActivity$$ViewBinder<T extends com.garravo.xm.ui.task.TTaskCreatProgressActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.llTitle = null;
    target.llMain = null;
  }
}
