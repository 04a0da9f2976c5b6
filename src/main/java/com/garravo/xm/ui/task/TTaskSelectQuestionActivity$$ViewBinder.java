/*
 * Binds the question-selection screen's views. Each required view is looked up by id in the source
 * and cast into the matching field of the target activity. The add-task and cancel views also get
 * click listeners, and both listeners call the same onViewClicked method, which tells them apart
 * by view id. unbind clears the fields again.
 */
package com.garravo.xm.ui.task;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TTaskSelectQuestionActivity$$ViewBinder<T extends TTaskSelectQuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the inflated
    // layout, so every field below is non-null after bind.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.ll_main, "field 'llMain'");
    target.llMain = finder.castView(view, R.id.ll_main, "field 'llMain'");
    view = finder.findRequiredView(source, R.id.bt_add_task, "field 'btAddTask' and method 'onViewClicked'");
    target.btAddTask = finder.castView(view, R.id.bt_add_task, "field 'btAddTask'");
    // A DebouncingOnClickListener drops rapid repeat taps, so a double tap cannot open the send
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_answer, "field 'tvCancelAnswer' and method 'onViewClicked'");
    target.tvCancelAnswer = finder.castView(view, R.id.tv_cancel_answer, "field 'tvCancelAnswer'");
    // This uses the same debounced listener and target method as the add-task view, and
    // onViewClicked's switch on the id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer_bottom, "field 'llAnswerBottom'");
    target.llAnswerBottom = finder.castView(view, R.id.ll_answer_bottom, "field 'llAnswerBottom'");
  }

  /**
   * Nulling the view fields lets the activity stop holding its views after teardown; the click
   * listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.llTitle = null;
    target.fragmentContainer = null;
    target.llMain = null;
    target.btAddTask = null;
    target.tvCancelAnswer = null;
    target.llAnswerBottom = null;
  }
}
