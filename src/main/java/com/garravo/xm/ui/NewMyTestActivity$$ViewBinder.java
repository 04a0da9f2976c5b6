/*
 * Wires the activity's annotated view fields to the views in its inflated layout, and clears them
 * again on teardown. bind looks up each id through the Finder, which fails with the quoted field
 * description when a view is absent, then casts the view into the matching field. The two list
 * toggles also get a click listener that forwards to the activity's onClick. unbind nulls every
 * field so the activity no longer holds the views.
 */
package com.garravo.xm.ui;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;

public class NewMyTestActivity$$ViewBinder<T extends NewMyTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    // The description names both the field and the method because the click binding also needs
    // this view; the listener goes on the raw view found here.
    view = finder.findRequiredView(source, R.id.ll_error_subject, "field 'llErrorSubject' and method 'onClick'");
    target.llErrorSubject = finder.castView(view, R.id.ll_error_subject, "field 'llErrorSubject'");
    // DebouncingOnClickListener drops taps that follow each other too quickly, so a burst reaches
    // onClick once; both toggles share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qusetion, "field 'llQusetion' and method 'onClick'");
    target.llQusetion = finder.castView(view, R.id.ll_qusetion, "field 'llQusetion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.main_viewpager, "field 'mainViewpager'");
    target.mainViewpager = finder.castView(view, R.id.main_viewpager, "field 'mainViewpager'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped; listeners set in bind stay on the views.
    target.tvTitlebar = null;
    target.rlTitle = null;
    target.llErrorSubject = null;
    target.llQusetion = null;
    target.toolbar = null;
    target.mainViewpager = null;
    target.errorLayout = null;
    target.activityMain = null;
  }
}
