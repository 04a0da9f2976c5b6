/*
 * Connects TTaskCorrectPicActivity's annotated fields to the views in its layout, and sends clicks
 * on the title text and on the clear, undo and redo icons to its single onViewClicked handler.
 * bind looks up each id in the source, casts the view to the field's type and stores it on the
 * target. unbind nulls the same six fields so the views can be released.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TTaskCorrectPicActivity$$ViewBinder<T extends com.garravo.xm.ui.task.TTaskCorrectPicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the quoted description names the field in
    // the error, so a layout missing any of these views fails at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar' and method 'onViewClicked'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    // DebouncingOnClickListener drops a click that arrives right after another one, so a fast
    // double tap on save reaches onViewClicked once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onViewClicked'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'onViewClicked'");
    target.ivLast = finder.castView(view, R.id.iv_last, "field 'ivLast'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = finder.castView(view, R.id.iv_next, "field 'ivNext'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    // The drawing view gets only a field and no click listener; its input is handled inside
    // GraffitiImageView.
    view = finder.findRequiredView(source, R.id.graffiti_imageview, "field 'graffitiImageView'");
    target.graffitiImageView = finder.castView(view, R.id.graffiti_imageview, "field 'graffitiImageView'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvMToolbar = null;
    target.ivClear = null;
    target.ivLast = null;
    target.ivNext = null;
    target.graffitiImageView = null;
  }
}
