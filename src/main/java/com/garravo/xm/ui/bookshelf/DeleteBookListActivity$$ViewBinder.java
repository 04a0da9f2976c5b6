/*
 * Binds the activity's toolbar field to the R.id.toolbar view when bind runs, going through
 * findRequiredView and castView so the binding cannot succeed without that view, and sets the
 * field back to null in unbind.
 */
package com.garravo.xm.ui.bookshelf;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class DeleteBookListActivity$$ViewBinder<T extends DeleteBookListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(final T target) {
    target.toolbar = null;
  }
}
