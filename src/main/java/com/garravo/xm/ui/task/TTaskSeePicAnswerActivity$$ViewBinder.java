/*
 * Connects the activity's view fields to the inflated layout and sends clicks to its single click
 * handler. bind looks up each id through the finder, casts it to the field's type and stores it on
 * the target. Six of those views (tv_finish, iv_right, iv_righthalf, iv_error, tv_addCorrection,
 * iv_statu) also get a listener that calls target.onViewClicked with the clicked view, so the
 * handler tells them apart by id. unbind clears the same twelve fields that bind sets, and bind
 * must run before any of them is read.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TTaskSeePicAnswerActivity$$ViewBinder<T extends com.garravo.xm.ui.task.TTaskSeePicAnswerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails with an error if the id is absent from source. The quoted string only names
   * the field, and the method if any, in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener must be attached right after its own
    // find and cast, before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_answer_pic, "field 'ivAnswerPic'");
    target.ivAnswerPic = finder.castView(view, R.id.iv_answer_pic, "field 'ivAnswerPic'");
    view = finder.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = finder.castView(view, R.id.tv_finish, "field 'tvFinish'");
    // DebouncingOnClickListener merges rapid repeated taps into one call, so a double tap on
    // tv_finish does not start two saves and uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_task_picdetial, "field 'rlTaskPicdetial'");
    target.rlTaskPicdetial = finder.castView(view, R.id.rl_task_picdetial, "field 'rlTaskPicdetial'");
    view = finder.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = finder.castView(view, R.id.iv_right, "field 'ivRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_righthalf, "field 'ivRighthalf' and method 'onViewClicked'");
    target.ivRighthalf = finder.castView(view, R.id.iv_righthalf, "field 'ivRighthalf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_error, "field 'ivError' and method 'onViewClicked'");
    target.ivError = finder.castView(view, R.id.iv_error, "field 'ivError'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addCorrection, "field 'tvAddCorrection' and method 'onViewClicked'");
    target.tvAddCorrection = finder.castView(view, R.id.tv_addCorrection, "field 'tvAddCorrection'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.iv_statu, "field 'ivStatu' and method 'onViewClicked'");
    target.ivStatu = finder.castView(view, R.id.iv_statu, "field 'ivStatu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the target no longer refers to the old view tree. Reading a field
   * after this gives null.
   */
  @Override public void unbind(T target) {
    target.tvMToolbar = null;
    target.toolbar = null;
    target.ivAnswerPic = null;
    target.tvFinish = null;
    target.rlTaskPicdetial = null;
    target.ivRight = null;
    target.ivRighthalf = null;
    target.ivError = null;
    target.tvAddCorrection = null;
    target.emptyLayout = null;
    target.pbLoading = null;
    target.ivStatu = null;
  }
}
