/*
 * Binds the notice detail screen's views into the activity's fields and clears them again. bind
 * finds each required view by id in the given source, casts it to the field's type and stores it
 * on the target. The image view also gets a click listener that forwards to the target's onClick.
 * unbind sets the same seven fields back to null, so it belongs after bind and leaves the target
 * holding no view references.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class ClassNoticeDetailActivity$$ViewBinder<T extends ClassNoticeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    target.mTvNoticeTitle = finder.castView(view, R.id.tv_notice_title, "field 'mTvNoticeTitle'");
    view = finder.findRequiredView(source, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    target.mTvNoticeTime = finder.castView(view, R.id.tv_notice_time, "field 'mTvNoticeTime'");
    view = finder.findRequiredView(source, R.id.tv_notice_scan_count, "field 'mTvNoticeScanCount'");
    target.mTvNoticeScanCount = finder.castView(view, R.id.tv_notice_scan_count, "field 'mTvNoticeScanCount'");
    // The description names both the field and the onClick method, because this one id serves the
    // image field and the click handler; findRequiredView fails with this text when the id is
    // absent.
    view = finder.findRequiredView(source, R.id.iv_img_01, "field 'mIvImg01' and method 'onClick'");
    target.mIvImg01 = finder.castView(view, R.id.iv_img_01, "field 'mIvImg01'");
    // ButterKnife's debouncing listener drops a click that follows another too quickly, so a fast
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    target.mTvNoticeContent = finder.castView(view, R.id.tv_notice_content, "field 'mTvNoticeContent'");
    view = finder.findRequiredView(source, R.id.animProgress, "field 'animProgress'");
    target.animProgress = finder.castView(view, R.id.animProgress, "field 'animProgress'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.mTvNoticeTitle = null;
    target.mTvNoticeTime = null;
    target.mTvNoticeScanCount = null;
    target.mIvImg01 = null;
    target.mTvNoticeContent = null;
    target.animProgress = null;
    target.toolbar = null;
  }
}
