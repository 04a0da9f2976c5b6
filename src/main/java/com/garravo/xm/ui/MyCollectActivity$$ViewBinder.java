/*
 * Connects MyCollectActivity's annotated fields to views in its layout and sends clicks to its
 * onClick. bind looks up each id, casts the view to the field's type and stores it. The edit label
 * and the three edit-bar controls also get a DebouncingOnClickListener that forwards the clicked
 * view to target.onClick, where the view id picks the action. The toolbar is bound without a
 * listener. unbind drops every field again.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

import net.qiujuer.genius.ui.widget.Button;

public class MyCollectActivity$$ViewBinder<T extends MyCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method in the error raised when a required view
    // is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    target.tvEdit = finder.castView(view, R.id.tv_edit, "field 'tvEdit'");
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
    view = finder.findRequiredView(source, R.id.bt_deleter, "field 'btDeleter' and method 'onClick'");
    target.btDeleter = finder.castView(view, R.id.bt_deleter, "field 'btDeleter'");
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
  }

  /**
   * Nulls exactly the five fields that bind set, so that the target holds no views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.tvEdit = null;
    target.btAllclear = null;
    target.btDeleter = null;
    target.btClear = null;
    target.toolbar = null;
  }
}
