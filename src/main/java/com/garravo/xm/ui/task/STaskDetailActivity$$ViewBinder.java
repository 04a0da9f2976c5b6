/*
 * Connects six views in an inflated layout to fields of an STaskDetailActivity and clears them
 * again. bind looks up each required view by id, casts it into the matching target field, and
 * hooks the question-list row to target.onClick() through ButterKnife's debouncing click listener.
 * unbind nulls the same six fields. It leaves the click listener on the row.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class STaskDetailActivity$$ViewBinder<T extends com.garravo.xm.ui.task.STaskDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The description string names both the field and the click method, so a missing ll_qusetion
    // view produces an error that mentions both.
    view = finder.findRequiredView(source, R.id.ll_qusetion, "field 'llQusetion' and method 'onClick'");
    target.llQusetion = finder.castView(view, R.id.ll_qusetion, "field 'llQusetion'");
    // ButterKnife's DebouncingOnClickListener drops further clicks that arrive before the first
    // one has been handled, so a double tap opens the question list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared.
    target.tvTitlebar = null;
    target.rlTitle = null;
    target.llQusetion = null;
    target.toolbar = null;
    target.errorLayout = null;
    target.activityMain = null;
  }
}
