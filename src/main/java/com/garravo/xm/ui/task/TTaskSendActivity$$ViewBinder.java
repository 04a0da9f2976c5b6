/*
 * Looks up seven views by ID in the given source and casts each into the matching field of the
 * target. Clicks on both buttons are routed to the target's single onClick(View). bind must run
 * before any of these fields is read, and unbind nulls them again after teardown.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TTaskSendActivity$$ViewBinder<T extends com.garravo.xm.ui.task.TTaskSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting this description, when the ID is missing from the layout. So
    // once bind returns, every field it set is non-null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.bt_goon, "field 'btGoon' and method 'onClick'");
    target.btGoon = finder.castView(view, R.id.bt_goon, "field 'btGoon'");
    // The debouncing listener drops a second click that follows the first in quick succession, so
    // a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_publish, "field 'btPublish' and method 'onClick'");
    target.btPublish = finder.castView(view, R.id.bt_publish, "field 'btPublish'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_task_name, "field 'etTaskName'");
    target.etTaskName = finder.castView(view, R.id.et_task_name, "field 'etTaskName'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.fragmentContainer = null;
    target.btGoon = null;
    target.btPublish = null;
    target.etTaskName = null;
    target.mainView = null;
    target.emptyLayout = null;
  }
}
