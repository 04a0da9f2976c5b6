/*
 * Connects an SClassSpaceAty to its inflated layout. bind looks up each view by resource id
 * through the ButterKnife Finder, casts it to the field's declared type and stores it on the
 * target. It then attaches debounced click listeners to eight views, and all of them forward to
 * the one target.onClick, which branches on the view id. unbind later clears the same eighteen
 * view fields. bind can only run once the layout exists, and the target's fields must be
 * non-private for these direct assignments to compile.
 */
package com.garravo.xm.ui.sclasspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.RecyclerRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The generic bound lets the same binder serve SClassSpaceAty or any subclass, since every
 * assignment goes through fields declared on SClassSpaceAty.
 */
public class SClassSpaceAty$$ViewBinder<T extends SClassSpaceAty> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root the Finder searches, and the Finder strategy decides how ids are resolved
   * against it. Every lookup here is required, so a layout that lacks any of these ids stops
   * binding at that view. The description string names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // view4dp and view_fragment_gone are stored as plain View, so they skip castView. Every other
    // field is cast to its declared widget type, and a layout element of another class fails at
    // that cast.
    view = finder.findRequiredView(source, R.id.view_4dp, "field 'view4dp'");
    target.view4dp = view;
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tv_classname'");
    target.tv_classname = (TextView) finder.castView(view, R.id.tv_classname, "field 'tv_classname'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = (CircleImageView) finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.tv_tea_name, "field 'tv_tea_name'");
    target.tv_tea_name = (TextView) finder.castView(view, R.id.tv_tea_name, "field 'tv_tea_name'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
    target.tv_stu_number = (TextView) finder.castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
    // The description mentions both the field and onClick because this one view supplies a field
    // and a click target.
    view = finder.findRequiredView(source, R.id.iv_stu_manage, "field 'iv_stu_manage' and method 'onClick'");
    target.iv_stu_manage = (ImageView) finder.castView(view, R.id.iv_stu_manage, "field 'iv_stu_manage'");
    // The debouncing listener drops a second tap that arrives before the first is handled, so a
    // double tap on this icon cannot open the member list twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_info_time, "field 'tv_info_time' and method 'onClick'");
    target.tv_info_time = (TextView) finder.castView(view, R.id.tv_info_time, "field 'tv_info_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.class_space_recyclerview, "field 'class_space_recyclerview'");
    target.class_space_recyclerview = (RecyclerView) finder.castView(view, R.id.class_space_recyclerview, "field 'class_space_recyclerview'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (RecyclerRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragment_container'");
    target.fragment_container = (FrameLayout) finder.castView(view, R.id.fragment_container, "field 'fragment_container'");
    view = finder.findRequiredView(source, R.id.ll_fragment_container, "field 'll_fragment_container'");
    target.ll_fragment_container = (LinearLayout) finder.castView(view, R.id.ll_fragment_container, "field 'll_fragment_container'");
    view = finder.findRequiredView(source, R.id.tv_fragment_title, "field 'tv_fragment_title'");
    target.tv_fragment_title = (TextView) finder.castView(view, R.id.tv_fragment_title, "field 'tv_fragment_title'");
    view = finder.findRequiredView(source, R.id.view_fragment_gone, "field 'view_fragment_gone' and method 'onClick'");
    // This view is both stored and clickable. The activity uses the stored reference to show or
    // hide it around the panel slide animations.
    target.view_fragment_gone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_sclass_main, "field 'fl_sclass_main'");
    target.fl_sclass_main = (FrameLayout) finder.castView(view, R.id.fl_sclass_main, "field 'fl_sclass_main'");
    view = finder.findRequiredView(source, R.id.ll_fragment_bg, "field 'll_fragment_bg'");
    target.ll_fragment_bg = (LinearLayout) finder.castView(view, R.id.ll_fragment_bg, "field 'll_fragment_bg'");
    view = finder.findRequiredView(source, R.id.img_notice_tip, "field 'img_notice_tip'");
    target.img_notice_tip = (ImageView) finder.castView(view, R.id.img_notice_tip, "field 'img_notice_tip'");
    view = finder.findRequiredView(source, R.id.img_home_work_tip, "field 'img_home_work_tip'");
    target.img_home_work_tip = (ImageView) finder.castView(view, R.id.img_home_work_tip, "field 'img_home_work_tip'");
    view = finder.findRequiredView(source, R.id.img_answer_tip, "field 'img_answer_tip'");
    target.img_answer_tip = (ImageView) finder.castView(view, R.id.img_answer_tip, "field 'img_answer_tip'");
    // The next five ids have no field on the target. They are looked up only to attach click
    // listeners, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_t_sign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_t_answer, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_t_task, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_t_notice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_screen, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the eighteen fields that bind assigned, so the target stops holding view
   * references. The click listeners set in bind stay attached to their views, because only field
   * references are cleared here.
   */
  @Override public void unbind(T target) {
    target.view4dp = null;
    target.tv_classname = null;
    target.iv_portrait = null;
    target.tv_tea_name = null;
    target.tv_stu_number = null;
    target.iv_stu_manage = null;
    target.tv_info_time = null;
    target.class_space_recyclerview = null;
    target.refreshLayout = null;
    target.fragment_container = null;
    target.ll_fragment_container = null;
    target.tv_fragment_title = null;
    target.view_fragment_gone = null;
    target.fl_sclass_main = null;
    target.ll_fragment_bg = null;
    target.img_notice_tip = null;
    target.img_home_work_tip = null;
    target.img_answer_tip = null;
  }
}
