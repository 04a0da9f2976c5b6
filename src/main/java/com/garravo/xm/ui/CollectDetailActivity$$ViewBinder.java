/*
 * Binds the collection detail screen's single web view by id on bind and clears that field on
 * unbind.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.tencent.smtt.sdk.WebView;

public class CollectDetailActivity$$ViewBinder<T extends CollectDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_detail, "field 'webDetail'");
    target.webDetail = finder.castView(view, R.id.web_detail, "field 'webDetail'");
  }

  @Override public void unbind(T target) {
    target.webDetail = null;
  }
}
