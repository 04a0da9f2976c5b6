/*
 * Binds TPublishTaskActivity's toolbar, the tv_select_data and iv_creat_task frames,
 * fragmentContainer and mainView to the views with matching ids in the source, failing through the
 * finder if any of them is absent. The two clickable frames pass their clicks to the activity's
 * onClick, which branches on the view id. unbind clears all five fields so the activity stops
 * referencing the views.
 */
package com.garravo.xm.ui.task;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TPublishTaskActivity$$ViewBinder<T extends TPublishTaskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_select_data, "field 'tvSelectData' and method 'onClick'");
    target.tvSelectData = finder.castView(view, R.id.tv_select_data, "field 'tvSelectData'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, which helps
    // keep a quick double tap from opening the popup or starting task creation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_creat_task, "field 'ivCreatTask' and method 'onClick'");
    target.ivCreatTask = finder.castView(view, R.id.iv_creat_task, "field 'ivCreatTask'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.tvSelectData = null;
    target.ivCreatTask = null;
    target.fragmentContainer = null;
    target.mainView = null;
  }
}
