/*
 * Copies views from an inflated layout into the fields of a TTaskDetailListActivity and later
 * detaches them. bind runs first. For each of the 15 fields it looks up the view by resource id in
 * source, casts it to the field's declared type and stores it on target. It also gives the back
 * image a click listener. unbind then sets the same 15 fields to null so the activity no longer
 * holds its views.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TTaskDetailListActivity$$ViewBinder<T extends com.garravo.xm.ui.task.TTaskDetailListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every id used here must exist in the layout. castView uses the same text in its
    // error when the view has a different type than the field.
    view = finder.findRequiredView(source, R.id.tv_task_name, "field 'tvTaskName'");
    target.tvTaskName = finder.castView(view, R.id.tv_task_name, "field 'tvTaskName'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_end, "field 'flEnd'");
    target.flEnd = finder.castView(view, R.id.fl_end, "field 'flEnd'");
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.toolbar_ing, "field 'toolbarIng'");
    target.toolbarIng = finder.castView(view, R.id.toolbar_ing, "field 'toolbarIng'");
    view = finder.findRequiredView(source, R.id.pb_bar, "field 'pbBar'");
    target.pbBar = finder.castView(view, R.id.pb_bar, "field 'pbBar'");
    view = finder.findRequiredView(source, R.id.fl_bar, "field 'flBar'");
    target.flBar = finder.castView(view, R.id.fl_bar, "field 'flBar'");
    view = finder.findRequiredView(source, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    target.tvRemainingTime = finder.castView(view, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    view = finder.findRequiredView(source, R.id.fl_ing, "field 'flIng'");
    target.flIng = finder.castView(view, R.id.fl_ing, "field 'flIng'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.rl_finish_pro, "field 'rlFinishPro'");
    target.rlFinishPro = finder.castView(view, R.id.rl_finish_pro, "field 'rlFinishPro'");
    view = finder.findRequiredView(source, R.id.tv_finish_num, "field 'tvFinishNum'");
    target.tvFinishNum = finder.castView(view, R.id.tv_finish_num, "field 'tvFinishNum'");
    view = finder.findRequiredView(source, R.id.tv_commit_num, "field 'tvCommitNum'");
    target.tvCommitNum = finder.castView(view, R.id.tv_commit_num, "field 'tvCommitNum'");
    // The back image is both stored in a field and wired to a click handler, so its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.toolbar_ing_back, "field 'toolbarIngBack' and method 'onViewClicked'");
    target.toolbarIngBack = finder.castView(view, R.id.toolbar_ing_back, "field 'toolbarIngBack'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next pass
    // of the main thread, so a quick double tap calls onViewClicked once. target is final so the
    // listener can capture it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Nulls exactly the fields that bind filled; the click listener set in bind is left on the view.
   */
  @Override public void unbind(T target) {
    target.tvTaskName = null;
    target.toolbar = null;
    target.flEnd = null;
    target.tvTitlebar = null;
    target.toolbarIng = null;
    target.pbBar = null;
    target.flBar = null;
    target.tvRemainingTime = null;
    target.flIng = null;
    target.expandableListView = null;
    target.errorLayout = null;
    target.rlFinishPro = null;
    target.tvFinishNum = null;
    target.tvCommitNum = null;
    target.toolbarIngBack = null;
  }
}
