/*
 * Wires the StuStatisticsActivity view fields to the views in its layout. bind runs once per
 * target: it looks up each id in the source hierarchy through the Finder, casts the result to the
 * field's declared type and stores it on the target. unbind later clears those same seventeen
 * fields. The select_time view is the only one that also gets a click listener, which forwards to
 * the activity's onViewClicked and so opens the month range picker.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.CircularStatisticsView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Typed on T rather than on the activity class itself, so the same binder accepts any subclass of
 * StuStatisticsActivity.
 */
public class StuStatisticsActivity$$ViewBinder<T extends com.garravo.xm.ui.teacher.StuStatisticsActivity>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a missing id stops binding with an error naming
   * the field from the description string, and castView reports a view of the wrong class the same
   * way. Fields are assigned in this order, so a failure partway leaves the earlier fields set and
   * the later ones null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tv_stu_name, "field 'tvStuName'");
    target.tvStuName = finder.castView(view, R.id.tv_stu_name, "field 'tvStuName'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tvStuNumber'");
    target.tvStuNumber = finder.castView(view, R.id.tv_stu_number, "field 'tvStuNumber'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    // The description names both the field and the click method, so the error for a missing
    // select_time view covers both bindings at once.
    view = finder.findRequiredView(source, R.id.select_time, "field 'selectTime' and method 'onViewClicked'");
    target.selectTime = finder.castView(view, R.id.select_time, "field 'selectTime'");
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap calls
    // onViewClicked once and opens a single popup. The View argument is ignored because
    // onViewClicked takes no parameters.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer_count, "field 'tvAnswerCount'");
    target.tvAnswerCount = finder.castView(view, R.id.tv_answer_count, "field 'tvAnswerCount'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.view_task_progress, "field 'viewTaskProgress'");
    target.viewTaskProgress = finder.castView(view, R.id.view_task_progress, "field 'viewTaskProgress'");
    view = finder.findRequiredView(source, R.id.view_sign_progress, "field 'viewSignProgress'");
    target.viewSignProgress = finder.castView(view, R.id.view_sign_progress, "field 'viewSignProgress'");
    view = finder.findRequiredView(source, R.id.tv_sign_count, "field 'tvSignCount'");
    target.tvSignCount = finder.castView(view, R.id.tv_sign_count, "field 'tvSignCount'");
    view = finder.findRequiredView(source, R.id.tv_no_sign, "field 'tvNoSign'");
    target.tvNoSign = finder.castView(view, R.id.tv_no_sign, "field 'tvNoSign'");
    view = finder.findRequiredView(source, R.id.ll_nosign_count, "field 'llNosignCount'");
    target.llNosignCount = finder.castView(view, R.id.ll_nosign_count, "field 'llNosignCount'");
    view = finder.findRequiredView(source, R.id.tv_sick, "field 'tvSick'");
    target.tvSick = finder.castView(view, R.id.tv_sick, "field 'tvSick'");
    view = finder.findRequiredView(source, R.id.tv_casual, "field 'tvCasual'");
    target.tvCasual = finder.castView(view, R.id.tv_casual, "field 'tvCasual'");
    view = finder.findRequiredView(source, R.id.tv_late, "field 'tvLate'");
    target.tvLate = finder.castView(view, R.id.tv_late, "field 'tvLate'");
  }

  /**
   * Nulls every field that bind set, so the activity stops holding the views after unbinding. The
   * click listener stays attached to the select_time view itself and is not removed here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivPortrait = null;
    target.tvStuName = null;
    target.tvStuNumber = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.selectTime = null;
    target.tvAnswerCount = null;
    target.mainView = null;
    target.viewTaskProgress = null;
    target.viewSignProgress = null;
    target.tvSignCount = null;
    target.tvNoSign = null;
    target.llNosignCount = null;
    target.tvSick = null;
    target.tvCasual = null;
    target.tvLate = null;
  }
}
