/*
 * Binds the activity's views for ButterKnife. bind looks up each required view in the source by
 * resource id, casts it to the declared field type and stores it on the target. For four
 * containers it also installs a debouncing click listener that forwards to the target's single
 * onClick handler. unbind clears the same thirteen field references.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.LandLayoutVideo;

public class NewBookChapterActivity$$ViewBinder<T extends NewBookChapterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for every lookup. Each description string passed to
    // findRequiredView and castView names the field, so a missing id or a view of another type
    // fails with a message that points at that field.
    View view;
    view = finder.findRequiredView(source, R.id.ll_newbook, "field 'll_newbook'");
    target.ll_newbook = (LinearLayout) finder.castView(view, R.id.ll_newbook, "field 'll_newbook'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvBookName'");
    target.tvBookName = (TextView) finder.castView(view, R.id.tv_mToolbar, "field 'tvBookName'");
    // This description names both a field and a method because the view also gets a click listener
    // below. The view is cast to LinearLayout, so the layout must declare that view type under
    // this id.
    view = finder.findRequiredView(source, R.id.rl_test_container, "field 'rlMyTest' and method 'onClick'");
    target.rlMyTest = (LinearLayout) finder.castView(view, R.id.rl_test_container, "field 'rlMyTest'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. Every bound
    // container forwards to target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_test_total, "field 'tvTestTotal'");
    target.tvTestTotal = (TextView) finder.castView(view, R.id.tv_test_total, "field 'tvTestTotal'");
    view = finder.findRequiredView(source, R.id.tv_test_done, "field 'tvTestDone'");
    target.tvTestDone = (TextView) finder.castView(view, R.id.tv_test_done, "field 'tvTestDone'");
    view = finder.findRequiredView(source, R.id.tv_ebook_total, "field 'tv_ebook_total'");
    target.tv_ebook_total = (TextView) finder.castView(view, R.id.tv_ebook_total, "field 'tv_ebook_total'");
    view = finder.findRequiredView(source, R.id.rl_header_container, "field 'rl_head_container'");
    target.rl_head_container = (RelativeLayout) finder.castView(view, R.id.rl_header_container, "field 'rl_head_container'");
    view = finder.findRequiredView(source, R.id.iv_ar, "field 'iv_ar'");
    target.iv_ar = (ImageView) finder.castView(view, R.id.iv_ar, "field 'iv_ar'");
    view = finder.findRequiredView(source, R.id.land_layout_video, "field 'landLayoutVideo'");
    target.landLayoutVideo = (LandLayoutVideo) finder.castView(view, R.id.land_layout_video, "field 'landLayoutVideo'");
    // The same pattern follows for the ebook, student-resource and teacher-resource containers.
    // The id is looked up and cast, and then the click is forwarded to onClick.
    view = finder.findRequiredView(source, R.id.rl_ebook_container, "field 'ebookContainer' and method 'onClick'");
    target.ebookContainer = (LinearLayout) finder.castView(view, R.id.rl_ebook_container, "field 'ebookContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_resource_container, "field 'llBookResourceContainer' and method 'onClick'");
    target.llBookResourceContainer = (LinearLayout) finder.castView(view, R.id.ll_book_resource_container, "field 'llBookResourceContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_tearesource_container, "field 'llBookTeaResourceContainer' and method 'onClick'");
    target.llBookTeaResourceContainer = (LinearLayout) finder.castView(view, R.id.ll_book_tearesource_container, "field 'llBookTeaResourceContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets each field assigned in bind back to null so the activity stops holding references to its
   * views. Any field added to bind should also be cleared here.
   */
  @Override
  public void unbind(T target) {
    target.ll_newbook = null;
    target.toolbar = null;
    target.tvBookName = null;
    target.rlMyTest = null;
    target.tvTestTotal = null;
    target.tvTestDone = null;
    target.tv_ebook_total = null;
    target.rl_head_container = null;
    target.iv_ar = null;
    target.landLayoutVideo = null;
    target.ebookContainer = null;
    target.llBookResourceContainer = null;
    target.llBookTeaResourceContainer = null;
  }
}
