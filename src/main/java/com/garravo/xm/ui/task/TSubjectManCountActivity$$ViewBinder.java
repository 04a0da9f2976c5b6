/*
 * Connects TSubjectManCountActivity's fifteen view fields to its layout and routes clicks on the
 * rows llErrorMan, llRightMan and llNoanswerMan to the activity's onClick. bind looks up each view
 * by id and casts it to the field's type. For those three rows it also installs a click listener.
 * unbind afterwards nulls all fifteen fields.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TSubjectManCountActivity$$ViewBinder<T extends TSubjectManCountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent, so each of these
   * views must exist in the inflated layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_error_number, "field 'tvErrorNumber'");
    target.tvErrorNumber = finder.castView(view, R.id.tv_error_number, "field 'tvErrorNumber'");
    view = finder.findRequiredView(source, R.id.tv_error, "field 'tvError'");
    target.tvError = finder.castView(view, R.id.tv_error, "field 'tvError'");
    // The row view is looked up once, then both stored in the field and given the click listener.
    // The description names the method too, so a missing id reports both bindings.
    view = finder.findRequiredView(source, R.id.ll_error_man, "field 'llErrorMan' and method 'onClick'");
    target.llErrorMan = finder.castView(view, R.id.ll_error_man, "field 'llErrorMan'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one it has
    // passed on, so a fast double tap switches the category only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          // All three rows forward to the same onClick, which tells them apart by view id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_right_number, "field 'tvRightNumber'");
    target.tvRightNumber = finder.castView(view, R.id.tv_right_number, "field 'tvRightNumber'");
    view = finder.findRequiredView(source, R.id.tv_right, "field 'tvRight'");
    target.tvRight = finder.castView(view, R.id.tv_right, "field 'tvRight'");
    view = finder.findRequiredView(source, R.id.ll_right_man, "field 'llRightMan' and method 'onClick'");
    target.llRightMan = finder.castView(view, R.id.ll_right_man, "field 'llRightMan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_noanswer_number, "field 'tvNoanswerNumber'");
    target.tvNoanswerNumber = finder.castView(view, R.id.tv_noanswer_number, "field 'tvNoanswerNumber'");
    view = finder.findRequiredView(source, R.id.tv_noanswer, "field 'tvNoanswer'");
    target.tvNoanswer = finder.castView(view, R.id.tv_noanswer, "field 'tvNoanswer'");
    view = finder.findRequiredView(source, R.id.ll_noanswer_man, "field 'llNoanswerMan' and method 'onClick'");
    target.llNoanswerMan = finder.castView(view, R.id.ll_noanswer_man, "field 'llNoanswerMan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_finish_pro, "field 'rlFinishPro'");
    target.rlFinishPro = finder.castView(view, R.id.rl_finish_pro, "field 'rlFinishPro'");
    view = finder.findRequiredView(source, R.id.pb_error, "field 'pbError'");
    target.pbError = finder.castView(view, R.id.pb_error, "field 'pbError'");
    view = finder.findRequiredView(source, R.id.pb_right, "field 'pbRight'");
    target.pbRight = finder.castView(view, R.id.pb_right, "field 'pbRight'");
    view = finder.findRequiredView(source, R.id.pb_noanswer, "field 'pbNoanswer'");
    target.pbNoanswer = finder.castView(view, R.id.pb_noanswer, "field 'pbNoanswer'");
  }

  /**
   * Only the field references are cleared; the listeners set on the row views in bind stay
   * attached to those views.
   */
  @Override public void unbind(T target) {
    target.tvTitlebar = null;
    target.toolbar = null;
    target.tvErrorNumber = null;
    target.tvError = null;
    target.llErrorMan = null;
    target.tvRightNumber = null;
    target.tvRight = null;
    target.llRightMan = null;
    target.tvNoanswerNumber = null;
    target.tvNoanswer = null;
    target.llNoanswerMan = null;
    target.rlFinishPro = null;
    target.pbError = null;
    target.pbRight = null;
    target.pbNoanswer = null;
  }
}
