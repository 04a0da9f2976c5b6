/*
 * Binds the activity's toolbar after the base binder has filled the inherited views, and clears it
 * on unbind so the activity no longer holds the view.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListContainerActivity$$ViewBinder;

public class TSignRecordActivity$$ViewBinder<T extends TSignRecordActivity> extends BaseListContainerActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // This required lookup throws when the layout has no toolbar id, so the field is never left
    // null.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    target.toolbar = null;
  }
}
