/*
 * Connects TSubjectDetailActivity's five view fields to views in its inflated layout and clears
 * them again. bind must run before the activity touches these fields, and after unbind they are
 * null.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TSubjectDetailActivity$$ViewBinder<T extends TSubjectDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by id as a required view, so an id missing from the layout fails here
   * with the quoted field name in the message. The found view is then cast to the field's declared
   * type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_task_content, "field 'webTaskContent'");
    target.webTaskContent = finder.castView(view, R.id.web_task_content, "field 'webTaskContent'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  /**
   * Dropping the references lets the views be collected with the layout, and any later use of
   * these fields needs another bind.
   */
  @Override public void unbind(T target) {
    target.tvTitlebar = null;
    target.toolbar = null;
    target.webTaskContent = null;
    target.errorLayout = null;
    target.activityMain = null;
  }
}
