/*
 * Assigns TAfterSignActivity's toolbar field from the R.id.toolbar view at bind, failing with an
 * error naming the field if that view is absent, and clears the field again at unbind.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TAfterSignActivity$$ViewBinder<T extends com.garravo.xm.ui.teacher.TAfterSignActivity>
        implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
  }
}
