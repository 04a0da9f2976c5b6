/*
 * Connects TNoticeDetailActivity's annotated fields to its layout. bind finds the toolbar, the
 * title, time, view-count and content TextViews, the first image and the progress container by id,
 * requires each one to exist and casts it to the field's type. Only the image gets a click
 * listener, which passes the tapped view to target.onClick(View) so that method can switch on its
 * id. unbind clears all seven references.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TNoticeDetailActivity$$ViewBinder<T extends TNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    target.mTvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    target.mTvNoticeTime = finder.castView(view, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_scan_count, "field 'mTvNoticeScanCount'");
    target.mTvNoticeScanCount = finder.castView(view, R.id.tv_notice_scan_count, "field 'mTvNoticeScanCount'");
    // The description names both the field and the click method, so a missing iv_img_01 reports
    // both bindings that depend on it.
    view = finder.findRequiredView(source, R.id.iv_img_01, "field 'mIvImg01' and method 'onClick'");
    target.mIvImg01 = finder.castView(view, R.id.iv_img_01, "field 'mIvImg01'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    target.mTvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    view = finder.findRequiredView(source, R.id.animProgress, "field 'animProgress'");
    target.animProgress = finder.castView(view, R.id.animProgress, "field 'animProgress'");
  }

  /**
   * unbind must clear every field set in bind; a field added to one method needs the matching line
   * in the other.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mTvNoticeTitle = null;
    target.mTvNoticeTime = null;
    target.mTvNoticeScanCount = null;
    target.mIvImg01 = null;
    target.mTvNoticeContent = null;
    target.animProgress = null;
  }
}
