/*
 * Fills the eleven view fields of SClassMainPageActivity from its layout, and unbind sets them
 * back to null. bind also hooks the click of the fl_screen view to the activity's onClick method.
 * The order of the lookups follows the field declarations, and every view is required.
 */
package com.garravo.xm.ui;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SClassMainPageActivity$$ViewBinder<T extends SClassMainPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup throws if the id is missing, and each cast throws if the view has another type;
   * the quoted text is what appears in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'ivPortrait'");
    target.ivPortrait = finder.castView(view, R.id.iv_portrait, "field 'ivPortrait'");
    view = finder.findRequiredView(source, R.id.tv_stu, "field 'tvStu'");
    target.tvStu = finder.castView(view, R.id.tv_stu, "field 'tvStu'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tvStuNumber'");
    target.tvStuNumber = finder.castView(view, R.id.tv_stu_number, "field 'tvStuNumber'");
    view = finder.findRequiredView(source, R.id.tv_person, "field 'tvPerson'");
    target.tvPerson = finder.castView(view, R.id.tv_person, "field 'tvPerson'");
    view = finder.findRequiredView(source, R.id.tv_tea_name, "field 'tvTeaName'");
    target.tvTeaName = finder.castView(view, R.id.tv_tea_name, "field 'tvTeaName'");
    view = finder.findRequiredView(source, R.id.iv_notice, "field 'ivNotice'");
    target.ivNotice = finder.castView(view, R.id.iv_notice, "field 'ivNotice'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.layout_tab, "field 'tab'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'vp'");
    target.vp = finder.castView(view, R.id.view_pager, "field 'vp'");
    view = finder.findRequiredView(source, R.id.img_notice, "field 'imgNotice'");
    target.imgNotice = finder.castView(view, R.id.img_notice, "field 'imgNotice'");
    // The description names both the field and the click method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.fl_screen, "field 'flScreen' and method 'onClick'");
    target.flScreen = finder.castView(view, R.id.fl_screen, "field 'flScreen'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick, which finishes the activity, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays on the view.
   */
  @Override public void unbind(T target) {
    target.tvMToolbar = null;
    target.ivPortrait = null;
    target.tvStu = null;
    target.tvStuNumber = null;
    target.tvPerson = null;
    target.tvTeaName = null;
    target.ivNotice = null;
    target.tab = null;
    target.vp = null;
    target.imgNotice = null;
    target.flScreen = null;
  }
}
