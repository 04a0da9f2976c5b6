/*
 * Binds the eight view fields of StartAnswerActivity to views looked up by id in the source, and
 * clears them again on unbind. bind finds each id with findRequiredView, casts it to the field's
 * declared type, and attaches a debounced click handler to the screen frame that forwards to the
 * activity's onViewClicked. unbind nulls the same eight fields.
 */
package com.garravo.xm.ui.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class StartAnswerActivity$$ViewBinder<T extends com.garravo.xm.ui.teacher.StartAnswerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error ButterKnife raises when a required id is
    // missing from the layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_screen, "field 'ivScreen' and method 'onViewClicked'");
    target.ivScreen = finder.castView(view, R.id.iv_screen, "field 'ivScreen'");
    // The debouncing listener means a burst of quick taps calls onViewClicked once, not once per
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    view = finder.findRequiredView(source, R.id.iv_class_qrcode, "field 'ivClassQrcode'");
    target.ivClassQrcode = finder.castView(view, R.id.iv_class_qrcode, "field 'ivClassQrcode'");
    view = finder.findRequiredView(source, R.id.scroll_tab, "field 'scrollTab'");
    target.scrollTab = finder.castView(view, R.id.scroll_tab, "field 'scrollTab'");
    view = finder.findRequiredView(source, R.id.view_pager_line, "field 'viewPagerLine'");
    // viewPagerLine is declared as a plain View, so it is assigned without a cast.
    target.viewPagerLine = view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
  }

  @Override
  public void unbind(T target) {
    // After this, any use of these fields in the activity sees null.
    target.toolbar = null;
    target.ivScreen = null;
    target.tvMToolbar = null;
    target.ivClassQrcode = null;
    target.scrollTab = null;
    target.viewPagerLine = null;
    target.viewPager = null;
    target.mainView = null;
  }
}
