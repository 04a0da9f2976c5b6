/*
 * Wires ChangePhoneActivity's annotated fields to views looked up by resource id. Clicks on the
 * SMS and commit buttons go to the activity's single onClick, which switches on the view id. bind
 * must run before the activity touches any of these fields, and unbind nulls all five again so the
 * activity stops holding the views after teardown.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

/**
 * Binds the phone, code and button views; both buttons call onClick.
 */
public class ChangePhoneActivity$$ViewBinder<T extends ChangePhoneActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, so a layout missing any of these ids fails here instead of
   * leaving a null field. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'mEtPhone'");
    target.mEtPhone = finder.castView(view, R.id.et_phone_number, "field 'mEtPhone'");
    view = finder.findRequiredView(source, R.id.et_smscode, "field 'mEtSmsCode'");
    target.mEtSmsCode = finder.castView(view, R.id.et_smscode, "field 'mEtSmsCode'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'mBtSms' and method 'onClick'");
    target.mBtSms = finder.castView(view, R.id.bt_sms, "field 'mBtSms'");
    // Both buttons get their own debouncing listener, yet each forwards the clicked view to the
    // same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mEtPhone = null;
    target.mEtSmsCode = null;
    target.mBtSms = null;
    target.btCommit = null;
  }
}
