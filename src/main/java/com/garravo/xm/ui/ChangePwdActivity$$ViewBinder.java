/*
 * Connects ChangePwdActivity's annotated fields to the views of its inflated layout and sends
 * clicks back to it. bind looks up each view by id with findRequiredView, which fails with the
 * quoted field description when the layout lacks that id. It then casts the view to the field's
 * type and stores it on the target. The SMS, commit and show/hide password views also get a
 * listener that forwards to the target's single onClick, where the view id picks the action.
 * unbind clears the fields that bind set.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class ChangePwdActivity$$ViewBinder<T extends ChangePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_smscode, "field 'mEtSmsCode'");
    target.mEtSmsCode = finder.castView(view, R.id.et_smscode, "field 'mEtSmsCode'");
    view = finder.findRequiredView(source, R.id.et_user_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_user_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'mBtSms' and method 'onClick'");
    target.mBtSms = finder.castView(view, R.id.bt_sms, "field 'mBtSms'");
    // The debouncing listener ignores further clicks until the main thread has finished with the
    // current one, so a quick double tap on the SMS button does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'bt_commit' and method 'onClick'");
    target.bt_commit = finder.castView(view, R.id.bt_commit, "field 'bt_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_hide_show_pwd, "field 'iv_hide_show_pwd' and method 'onClick'");
    target.iv_hide_show_pwd = finder.castView(view, R.id.iv_hide_show_pwd, "field 'iv_hide_show_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the same seven fields that bind assigned, so the activity no longer holds its views
   * after unbinding; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mEtSmsCode = null;
    target.mEtPwd = null;
    target.mBtSms = null;
    target.bt_commit = null;
    target.mToolBar = null;
    target.tvTitle = null;
    target.iv_hide_show_pwd = null;
  }
}
