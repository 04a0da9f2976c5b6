/*
 * Connects a CompletePwdActivity's views to its fields and click handling. bind looks up each
 * required view by id in source through the Finder and casts it into the matching field. For the
 * SMS, commit, show/hide password and close views, it also installs a listener that forwards to
 * target.onClick. unbind clears the six view fields afterwards.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.CountDownButton;

public class CompletePwdActivity$$ViewBinder<T extends CompletePwdActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when the id is not in source, so every id here must exist in the bound
   * layout. The quoted description only names the field or method in that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_smscode, "field 'mEtSmsCode'");
    target.mEtSmsCode = finder.castView(view, R.id.et_smscode, "field 'mEtSmsCode'");
    view = finder.findRequiredView(source, R.id.et_user_pwd, "field 'mEtPwd'");
    target.mEtPwd = finder.castView(view, R.id.et_user_pwd, "field 'mEtPwd'");
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'mBtSms' and method 'onClick'");
    target.mBtSms = finder.castView(view, R.id.bt_sms, "field 'mBtSms'");
    // DebouncingOnClickListener drops a click that arrives before an earlier one has been handled,
    // so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'bt_commit' and method 'onClick'");
    target.bt_commit = finder.castView(view, R.id.bt_commit, "field 'bt_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hide_show_pwd, "field 'iv_hide_show_pwd' and method 'onClick'");
    target.iv_hide_show_pwd = finder.castView(view, R.id.iv_hide_show_pwd, "field 'iv_hide_show_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_phone_number, "field 'tv_user_phone_number'");
    target.tv_user_phone_number = finder.castView(view, R.id.tv_user_phone_number, "field 'tv_user_phone_number'");
    // The close view is bound only for its click, so it has no field to set here or to clear in
    // unbind.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind nulls only the fields. The click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mEtSmsCode = null;
    target.mEtPwd = null;
    target.mBtSms = null;
    target.bt_commit = null;
    target.iv_hide_show_pwd = null;
    target.tv_user_phone_number = null;
  }
}
