/*
 * Binds NewMeFragment's annotated fields to the views with matching ids in source and sends clicks
 * on seven of them to onViewClicked. findRequiredView throws when an id is missing, and the
 * description string names the field in that error. Each click listener is a
 * DebouncingOnClickListener, which suppresses repeated clicks that come in quick succession.
 * unbind sets all ten bound fields back to null.
 */
package com.garravo.xm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NewMeFragment$$ViewBinder<T extends com.garravo.xm.fragment.NewMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are looked up in source, for example in an activity or in an inflated
   * view.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, and a listener is attached before the next lookup
    // replaces it.
    View view;
    view = finder.findRequiredView(source, R.id.civ_user_pic, "field 'civUserPic' and method 'onViewClicked'");
    // castView casts the view to the field's declared type and reports the field name if the type
    // does not match.
    target.civUserPic = finder.castView(view, R.id.civ_user_pic, "field 'civUserPic'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_tea_verify_status, "field 'ivTeaVerifyStatus'");
    target.ivTeaVerifyStatus = finder.castView(view, R.id.iv_tea_verify_status, "field 'ivTeaVerifyStatus'");
    view = finder.findRequiredView(source, R.id.fl_portrait_and_teaverify, "field 'flPortraitAndTeaverify'");
    target.flPortraitAndTeaverify = finder.castView(view, R.id.fl_portrait_and_teaverify, "field 'flPortraitAndTeaverify'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername' and method 'onViewClicked'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber' and method 'onViewClicked'");
    target.tvUserPhoneNumber = finder.castView(view, R.id.tv_user_phone_number, "field 'tvUserPhoneNumber'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_collect, "field 'llCollect' and method 'onViewClicked'");
    target.llCollect = finder.castView(view, R.id.ll_collect, "field 'llCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_notice, "field 'llNotice' and method 'onViewClicked'");
    target.llNotice = finder.castView(view, R.id.ll_notice, "field 'llNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_help, "field 'llHelp' and method 'onViewClicked'");
    target.llHelp = finder.castView(view, R.id.ll_help, "field 'llHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
    target.llSetting = finder.castView(view, R.id.ll_setting, "field 'llSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fragmentMain is only bound as a field and gets no click listener.
    view = finder.findRequiredView(source, R.id.fragment_main, "field 'fragmentMain'");
    target.fragmentMain = finder.castView(view, R.id.fragment_main, "field 'fragmentMain'");
  }

  /**
   * Clearing the fields stops the fragment from keeping references to views that have been
   * released.
   */
  @Override
  public void unbind(T target) {
    target.civUserPic = null;
    target.ivTeaVerifyStatus = null;
    target.flPortraitAndTeaverify = null;
    target.tvUsername = null;
    target.tvUserPhoneNumber = null;
    target.llCollect = null;
    target.llNotice = null;
    target.llHelp = null;
    target.llSetting = null;
    target.fragmentMain = null;
  }
}
