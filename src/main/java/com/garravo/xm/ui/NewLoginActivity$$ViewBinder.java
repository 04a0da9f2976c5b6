/*
 * Binds NewLoginActivity's views with ButterKnife. bind looks up each required view in the source,
 * casts it into the matching activity field, and routes seven clickable views to target.onClick
 * through a DebouncingOnClickListener. unbind sets the nine view fields back to null. The
 * description strings passed with each lookup are what ButterKnife reports if a required view is
 * absent from the layout.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class NewLoginActivity$$ViewBinder<T extends NewLoginActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup reuses the local variable view, so the field cast from it and any listener set
    // right after refer to the same view instance.
    view = finder.findRequiredView(source, R.id.et_phone_number, "field 'et_phone_number'");
    target.et_phone_number = finder.castView(view, R.id.et_phone_number, "field 'et_phone_number'");
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'et_pwd'");
    target.et_pwd = finder.castView(view, R.id.et_pwd, "field 'et_pwd'");
    // The description mentions both the field and onClick because this view is stored in bt_sms
    // and also gets a click listener below.
    view = finder.findRequiredView(source, R.id.bt_sms, "field 'bt_sms' and method 'onClick'");
    target.bt_sms = finder.castView(view, R.id.bt_sms, "field 'bt_sms'");
    // The debouncing listener drops a click that follows another too closely, so rapid taps reach
    // target.onClick once; every wired view forwards to that single handler, which switches on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'bt_commit' and method 'onClick'");
    target.bt_commit = finder.castView(view, R.id.bt_commit, "field 'bt_commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_login_code, "field 'll_login_code'");
    target.ll_login_code = finder.castView(view, R.id.ll_login_code, "field 'll_login_code'");
    view = finder.findRequiredView(source, R.id.ll_login_pwd, "field 'll_login_pwd'");
    target.ll_login_pwd = finder.castView(view, R.id.ll_login_pwd, "field 'll_login_pwd'");
    // The bt_login_pwd id fills the field named tv_login_pwd, and bt_login_code below fills
    // tv_login_code; the names differ from the ids but the cast still goes by the declared field
    // type.
    view = finder.findRequiredView(source, R.id.bt_login_pwd, "field 'tv_login_pwd' and method 'onClick'");
    target.tv_login_pwd = finder.castView(view, R.id.bt_login_pwd, "field 'tv_login_pwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_login_code, "field 'tv_login_code' and method 'onClick'");
    target.tv_login_code = finder.castView(view, R.id.bt_login_code, "field 'tv_login_code'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.tv_user_protocol, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      // tv_user_protocol, tv_user_privacy and tv_find_pwd get only a click listener and no field,
      // so unbind has nothing to clear for them.
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.tv_user_privacy, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.tv_find_pwd, "method 'onClick'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the nine fields set in bind; the listeners stay attached to the views, which
   * hold target through their closures.
   */
  @Override
  public void unbind(T target) {
    target.et_phone_number = null;
    target.et_verify_code = null;
    target.et_pwd = null;
    target.bt_sms = null;
    target.bt_commit = null;
    target.ll_login_code = null;
    target.ll_login_pwd = null;
    target.tv_login_pwd = null;
    target.tv_login_code = null;
  }
}
