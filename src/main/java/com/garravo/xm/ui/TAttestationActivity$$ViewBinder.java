/*
 * Binds TAttestationActivity's view fields to views looked up by id in a layout source, and sends
 * taps on six of them to the activity's single onClick(View). bind finds each required view, casts
 * it to the field's type and stores it on the target. For the clickable views it also attaches a
 * DebouncingOnClickListener, which drops rapid repeat taps before they reach onClick. unbind
 * clears every field that bind set, so it belongs after bind, and the target should not use those
 * views afterwards.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TAttestationActivity$$ViewBinder<T extends com.garravo.xm.ui.TAttestationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id missing from the layout makes binding fail with
   * the quoted description rather than leaving a null field. The local view variable is only a
   * temporary that is reused for each lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd' and method 'onClick'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    // The same listener body is repeated for each clickable view. onClick tells the views apart by
    // id, so an id with no matching case in onClick's switch is silently ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add_paper, "field 'ivAddPaper' and method 'onClick'");
    target.ivAddPaper = finder.castView(view, R.id.iv_add_paper, "field 'ivAddPaper'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The views from here through tvPaper are bound as fields only and get no click handler.
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.ll_attestation_no, "field 'llAttestationNo'");
    target.llAttestationNo = finder.castView(view, R.id.ll_attestation_no, "field 'llAttestationNo'");
    view = finder.findRequiredView(source, R.id.ll_attestation_ok, "field 'llAttestationOk'");
    target.llAttestationOk = finder.castView(view, R.id.ll_attestation_ok, "field 'llAttestationOk'");
    view = finder.findRequiredView(source, R.id.ll_attestation_ing, "field 'llAttestationIng'");
    target.llAttestationIng = finder.castView(view, R.id.ll_attestation_ing, "field 'llAttestationIng'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fl_add, "field 'flAdd'");
    target.flAdd = finder.castView(view, R.id.fl_add, "field 'flAdd'");
    view = finder.findRequiredView(source, R.id.tv_paper, "field 'tvPaper'");
    target.tvPaper = finder.castView(view, R.id.tv_paper, "field 'tvPaper'");
    // tvJump and tvTiming are hidden or shown by the activity, but their listeners are attached
    // here regardless of visibility.
    view = finder.findRequiredView(source, R.id.tv_jump, "field 'tvJump' and method 'onClick'");
    target.tvJump = finder.castView(view, R.id.tv_jump, "field 'tvJump'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timing, "field 'tvTiming' and method 'onClick'");
    target.tvTiming = finder.castView(view, R.id.tv_timing, "field 'tvTiming'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_back, "field 'flBack' and method 'onClick'");
    target.flBack = finder.castView(view, R.id.fl_back, "field 'flBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same fourteen fields that bind sets. The click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivAdd = null;
    target.ivAddPaper = null;
    target.btCommit = null;
    target.etName = null;
    target.llAttestationNo = null;
    target.llAttestationOk = null;
    target.llAttestationIng = null;
    target.tvMToolbar = null;
    target.toolbar = null;
    target.flAdd = null;
    target.tvPaper = null;
    target.tvJump = null;
    target.tvTiming = null;
    target.flBack = null;
  }
}
