/*
 * Connects DownLoadActivity's layout views to its fields and sends clicks on four views (tv_edit,
 * bt_allclear, bt_clear, bt_deleter) to the activity's single onClick, using ButterKnife's Finder.
 * bind must run once the layout is set, and unbind clears the field references afterwards.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class DownLoadActivity$$ViewBinder<T extends DownLoadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is fetched with findRequiredView, where the quoted description only labels the error
   * if the id is missing, then castView stores it in the matching field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.fragment_container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
    // DebouncingOnClickListener filters closely repeated clicks before calling doClick, so a
    // double tap reaches target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_allclear, "field 'btAllclear' and method 'onClick'");
    target.btAllclear = finder.castView(view, R.id.bt_allclear, "field 'btAllclear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_clear, "field 'btClear' and method 'onClick'");
    target.btClear = finder.castView(view, R.id.bt_clear, "field 'btClear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // bt_deleter gets only the click handler and no field, which is why the activity looks it up
    // itself with findViewById.
    view = finder.findRequiredView(source, R.id.bt_deleter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the five fields assigned in bind are nulled. The click listeners stay attached to the
   * views.
   */
  @Override public void unbind(T target) {
    target.mContainer = null;
    target.tvEdit = null;
    target.btAllclear = null;
    target.btClear = null;
    target.toolbar = null;
  }
}
