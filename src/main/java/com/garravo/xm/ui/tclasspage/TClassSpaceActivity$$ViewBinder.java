/*
 * Connects the views of a TClassSpaceActivity to its fields and sends their clicks to its onClick,
 * following ButterKnife's ViewBinder contract. bind finds each view by resource id in the given
 * source and casts it into the matching field on target. For the ids that need clicks, it also
 * attaches a DebouncingOnClickListener that calls target.onClick. unbind later sets the same
 * fields back to null. Every lookup goes through findRequiredView, so a layout missing any of
 * these ids throws at the first missing one and does not leave a null field behind.
 */
package com.garravo.xm.ui.tclasspage;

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
 * The type bound lets one binder serve TClassSpaceActivity and its subclasses, because it only
 * touches the activity's fields and its onClick(View).
 */
public class TClassSpaceActivity$$ViewBinder<T extends TClassSpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each listener captures target, not view, so
    // reassigning view never changes where a click goes.
    View view;
    // The description string only appears in the error raised when the id is missing. It names
    // both the field and the method so that message points at both bindings.
    view = finder.findRequiredView(source, R.id.fl_screen, "field 'fl_screen' and method 'onClick'");
    target.fl_screen = finder.castView(view, R.id.fl_screen, "field 'fl_screen'");
    // The debouncing listener ignores clicks that arrive before the main thread has finished the
    // previous dispatched click, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every click-bound view ends in the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    // Field-only bindings start here: these views get no listener from this binder.
    view = finder.findRequiredView(source, R.id.tv_classname, "field 'tv_classname'");
    target.tv_classname = finder.castView(view, R.id.tv_classname, "field 'tv_classname'");
    view = finder.findRequiredView(source, R.id.iv_portrait, "field 'iv_portrait'");
    target.iv_portrait = finder.castView(view, R.id.iv_portrait, "field 'iv_portrait'");
    view = finder.findRequiredView(source, R.id.tv_stu_number, "field 'tv_stu_number'");
    target.tv_stu_number = finder.castView(view, R.id.tv_stu_number, "field 'tv_stu_number'");
    view = finder.findRequiredView(source, R.id.ll_classspace_info, "field 'll_classspace_info'");
    target.ll_classspace_info = finder.castView(view, R.id.ll_classspace_info, "field 'll_classspace_info'");
    view = finder.findRequiredView(source, R.id.class_space_recyclerview, "field 'class_space_recyclerview'");
    target.class_space_recyclerview = finder.castView(view, R.id.class_space_recyclerview, "field 'class_space_recyclerview'");
    view = finder.findRequiredView(source, R.id.img_dim, "field 'img_dim'");
    target.img_dim = finder.castView(view, R.id.img_dim, "field 'img_dim'");
    // tv_info_time is both a field and a click source, so it gets the cast and the listener.
    view = finder.findRequiredView(source, R.id.tv_info_time, "field 'tv_info_time' and method 'onClick'");
    target.tv_info_time = finder.castView(view, R.id.tv_info_time, "field 'tv_info_time'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_t_class_function, "field 'll_t_class_function'");
    target.ll_t_class_function = finder.castView(view, R.id.ll_t_class_function, "field 'll_t_class_function'");
    view = finder.findRequiredView(source, R.id.ll_drop_info, "field 'll_drop_info'");
    target.ll_drop_info = finder.castView(view, R.id.ll_drop_info, "field 'll_drop_info'");
    view = finder.findRequiredView(source, R.id.iv_drop, "field 'iv_drop'");
    target.iv_drop = finder.castView(view, R.id.iv_drop, "field 'iv_drop'");
    view = finder.findRequiredView(source, R.id.tv_drop, "field 'tv_drop'");
    target.tv_drop = finder.castView(view, R.id.tv_drop, "field 'tv_drop'");
    // The four teacher action rows below are bound as fields and as click sources.
    view = finder.findRequiredView(source, R.id.ll_t_sign, "field 'll_t_sign' and method 'onClick'");
    target.ll_t_sign = finder.castView(view, R.id.ll_t_sign, "field 'll_t_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_t_answer, "field 'll_t_answer' and method 'onClick'");
    target.ll_t_answer = finder.castView(view, R.id.ll_t_answer, "field 'll_t_answer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_t_task, "field 'll_t_task' and method 'onClick'");
    target.ll_t_task = finder.castView(view, R.id.ll_t_task, "field 'll_t_task'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_t_notice, "field 'll_t_notice' and method 'onClick'");
    target.ll_t_notice = finder.castView(view, R.id.ll_t_notice, "field 'll_t_notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on, the views are bound for clicks only. No field holds them, which is why unbind
    // has nothing to clear for these five ids.
    view = finder.findRequiredView(source, R.id.ll_qrcode, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_document, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_link, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_photo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_stu_manage, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears exactly the seventeen fields that bind assigned, so the activity drops its references
   * to those views. Listeners attached in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.fl_screen = null;
    target.tv_classname = null;
    target.iv_portrait = null;
    target.tv_stu_number = null;
    target.ll_classspace_info = null;
    target.class_space_recyclerview = null;
    target.img_dim = null;
    target.tv_info_time = null;
    target.refreshLayout = null;
    target.ll_t_class_function = null;
    target.ll_drop_info = null;
    target.iv_drop = null;
    target.tv_drop = null;
    target.ll_t_sign = null;
    target.ll_t_answer = null;
    target.ll_t_task = null;
    target.ll_t_notice = null;
  }
}
