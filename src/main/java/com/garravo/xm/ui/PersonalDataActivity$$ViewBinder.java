/*
 * Fills PersonalDataActivity's seven bound fields from its layout and routes clicks on the teacher
 * verification row to the activity's onClick. unbind sets the same seven fields back to null.
 * Binding and unbinding list the same fields, so a new bound field needs a line in both methods.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

/**
 * Binds the profile views by id; the verification row also gets the onClick listener.
 */
public class PersonalDataActivity$$ViewBinder<T extends PersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if its id is missing from source, and the quoted field name appears in
    // that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber'");
    target.tvUserPhoneNumber = finder.castView(view, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber'");
    view = finder.findRequiredView(source, R.id.tv_user_role, "field 'tvUserRole'");
    target.tvUserRole = finder.castView(view, R.id.tv_user_role, "field 'tvUserRole'");
    // The row is both a field and a click target, which is why its description also names the
    // method.
    view = finder.findRequiredView(source, R.id.ll_tea_verify, "field 'llTeaVerify' and method 'onClick'");
    target.llTeaVerify = finder.castView(view, R.id.ll_tea_verify, "field 'llTeaVerify'");
    // This listener ignores a click that follows another before the main thread's next posted task
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tea_verify_status, "field 'tvTeaVerifyStatus'");
    target.tvTeaVerifyStatus = finder.castView(view, R.id.tv_tea_verify_status, "field 'tvTeaVerifyStatus'");
  }

  /**
   * After unbind the activity holds no view references, and any later access to these fields sees
   * null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.ivPortrait = null;
    target.tvUsername = null;
    target.tvUserPhoneNumber = null;
    target.tvUserRole = null;
    target.llTeaVerify = null;
    target.tvTeaVerifyStatus = null;
  }
}
