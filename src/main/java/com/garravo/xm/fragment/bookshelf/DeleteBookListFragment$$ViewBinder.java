/*
 * Butter Knife binder that looks up the bottom bar and the cancel and recover containers in the
 * inflated view and stores them in the fragment's fields. Each lookup uses findRequiredView, which
 * fails with the given field description when the id is missing, and castView converts the view to
 * the field's declared type.
 */
package com.garravo.xm.fragment.bookshelf;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

// Generated code from Butter Knife. Do not modify!
public class DeleteBookListFragment$$ViewBinder<T extends com.garravo.xm.fragment.bookshelf.DeleteBookListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bottom_view, "field 'll_bottom_view'");
    target.ll_bottom_view = finder.castView(view, R.id.ll_bottom_view, "field 'll_bottom_view'");
    view = finder.findRequiredView(source, R.id.container_cancel, "field 'container_cancel'");
    target.container_cancel = finder.castView(view, R.id.container_cancel, "field 'container_cancel'");
    view = finder.findRequiredView(source, R.id.container_recover, "field 'container_recover'");
    target.container_recover = finder.castView(view, R.id.container_recover, "field 'container_recover'");
  }

  /**
   * Clears the same three fields so the fragment keeps no view references once its views are
   * released.
   */
  @Override public void unbind(T target) {
    target.ll_bottom_view = null;
    target.container_cancel = null;
    target.container_recover = null;
  }
}
