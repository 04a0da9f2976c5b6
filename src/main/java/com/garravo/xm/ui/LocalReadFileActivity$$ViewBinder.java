/*
 * Binds the five views of LocalReadFileActivity from its layout and releases them again. bind
 * looks up each id in source through the finder and casts the view into the matching target field,
 * and unbind sets those same fields back to null.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class LocalReadFileActivity$$ViewBinder<T extends LocalReadFileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent from the layout,
   * so a missing view shows up at bind time rather than as a later null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_pdf_title, "field 'tvPdfTitle'");
    target.tvPdfTitle = finder.castView(view, R.id.tv_pdf_title, "field 'tvPdfTitle'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view = finder.findRequiredView(source, R.id.web_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.web_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.reader_view, "field 'frameLayout'");
    target.frameLayout = finder.castView(view, R.id.reader_view, "field 'frameLayout'");
  }

  /**
   * Nulling the fields means the target no longer holds references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPdfTitle = null;
    target.ivCollect = null;
    target.progressBar = null;
    target.frameLayout = null;
  }
}
