/*
 * Binds VersionStateActivity's eight fields to its layout: a title TextView, the toolbar, and
 * three pairs of caption TextView and ImageView. Each view is found by id, required to exist and
 * cast to the field's type. No click listeners are attached here. unbind sets all eight fields
 * back to null so the activity no longer references those views.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class VersionStateActivity$$ViewBinder<T extends VersionStateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes a description naming its field, and that text appears in the error raised
    // when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_version_introduce1, "field 'tvVersionIntroduce1'");
    target.tvVersionIntroduce1 = finder.castView(view, R.id.tv_version_introduce1, "field 'tvVersionIntroduce1'");
    view = finder.findRequiredView(source, R.id.iv_version_introduce1, "field 'ivVersionIntroduce1'");
    target.ivVersionIntroduce1 = finder.castView(view, R.id.iv_version_introduce1, "field 'ivVersionIntroduce1'");
    view = finder.findRequiredView(source, R.id.tv_version_introduce2, "field 'tvVersionIntroduce2'");
    target.tvVersionIntroduce2 = finder.castView(view, R.id.tv_version_introduce2, "field 'tvVersionIntroduce2'");
    view = finder.findRequiredView(source, R.id.iv_version_introduce2, "field 'ivVersionIntroduce2'");
    target.ivVersionIntroduce2 = finder.castView(view, R.id.iv_version_introduce2, "field 'ivVersionIntroduce2'");
    view = finder.findRequiredView(source, R.id.tv_version_introduce3, "field 'tvVersionIntroduce3'");
    target.tvVersionIntroduce3 = finder.castView(view, R.id.tv_version_introduce3, "field 'tvVersionIntroduce3'");
    view = finder.findRequiredView(source, R.id.iv_version_introduce3, "field 'ivVersionIntroduce3'");
    target.ivVersionIntroduce3 = finder.castView(view, R.id.iv_version_introduce3, "field 'ivVersionIntroduce3'");
  }

  /**
   * unbind clears exactly the set of fields that bind assigns; a field added to one method must be
   * added to the other as well.
   */
  @Override public void unbind(T target) {
    target.tvMToolbar = null;
    target.toolbar = null;
    target.tvVersionIntroduce1 = null;
    target.ivVersionIntroduce1 = null;
    target.tvVersionIntroduce2 = null;
    target.ivVersionIntroduce2 = null;
    target.tvVersionIntroduce3 = null;
    target.ivVersionIntroduce3 = null;
  }
}
