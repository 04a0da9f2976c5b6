/*
 * ButterKnife view binder for TAnsweringActivity: bind looks up eight views in source, casts each
 * into its activity field and hooks the question picture to the activity's onClick, and unbind
 * nulls the same eight fields.
 */
package com.garravo.xm.ui.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

/**
 * Binds the question and progress views; the question picture calls onClick.
 */
public class TAnsweringActivity$$ViewBinder<T extends TAnsweringActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, putting the quoted
    // description in its message; castView then casts the view to the field's type, so a layout
    // and field type mismatch fails here at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tvClassname'");
    target.tvClassname = finder.castView(view, R.id.tv_classname, "field 'tvClassname'");
    view = finder.findRequiredView(source, R.id.tv_answer_type, "field 'tvAnswerType'");
    target.tvAnswerType = finder.castView(view, R.id.tv_answer_type, "field 'tvAnswerType'");
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent'");
    target.tvAnswerContent = finder.castView(view, R.id.tv_answer_content, "field 'tvAnswerContent'");
    // The description names both the field and onClick because this one view backs both.
    view = finder.findRequiredView(source, R.id.pv_answer_content, "field 'pvAnswerContent' and method 'onClick'");
    target.pvAnswerContent = finder.castView(view, R.id.pv_answer_content, "field 'pvAnswerContent'");
    // DebouncingOnClickListener drops taps that arrive before the previous one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    target.tvRemainingTime = finder.castView(view, R.id.tv_remaining_time, "field 'tvRemainingTime'");
    view = finder.findRequiredView(source, R.id.tv_answer_count, "field 'tvAnswerCount'");
    target.tvAnswerCount = finder.castView(view, R.id.tv_answer_count, "field 'tvAnswerCount'");
    view = finder.findRequiredView(source, R.id.tv_answer_report, "field 'tvAnswerReport'");
    target.tvAnswerReport = finder.castView(view, R.id.tv_answer_report, "field 'tvAnswerReport'");
  }

  /**
   * Nulling every bound field stops the activity from holding views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvClassname = null;
    target.tvAnswerType = null;
    target.tvAnswerContent = null;
    target.pvAnswerContent = null;
    target.tvRemainingTime = null;
    target.tvAnswerCount = null;
    target.tvAnswerReport = null;
  }
}
