/*
 * Wires an already inflated TClassNoticeActivity layout to the activity's fields. bind looks up
 * the toolbar, the background LinearLayout and the clear-messages frame by id, and fails if any of
 * them is missing. It also routes debounced clicks on that frame to target.onClick(). unbind nulls
 * the same three fields so the activity no longer holds those views.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TClassNoticeActivity$$ViewBinder<T extends TClassNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.notice_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.ll_notice_background, "field 'bg'");
    target.bg = finder.castView(view, R.id.ll_notice_background, "field 'bg'");
    view = finder.findRequiredView(source, R.id.fl_delect, "field 'flDelect' and method 'onClick'");
    target.flDelect = finder.castView(view, R.id.fl_delect, "field 'flDelect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.bg = null;
    target.flDelect = null;
  }
}
