/*
 * Connects PDFViewActivity's bound fields to the views in its layout and sends the collect icon's
 * clicks to the activity's onClick. unbind clears the same five fields. Each view is looked up
 * once and cast to its field's type, so the layout must contain all five ids.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

/**
 * Binds the toolbar, title, collect icon (which calls onClick), progress bar and page container.
 */
public class PDFViewActivity$$ViewBinder<T extends PDFViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted text names the
    // field in that error, so renaming a field or id means changing this text too.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_pdf_title, "field 'tvPdfTitle'");
    target.tvPdfTitle = finder.castView(view, R.id.tv_pdf_title, "field 'tvPdfTitle'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    // This listener ignores a click that follows another before the main thread's next posted task
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.web_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.web_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.ll_pdf_pages, "field 'llPdfPages'");
    target.llPdfPages = finder.castView(view, R.id.ll_pdf_pages, "field 'llPdfPages'");
  }

  /**
   * After this, any access to these fields gives null.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tvPdfTitle = null;
    target.ivCollect = null;
    target.progressBar = null;
    target.llPdfPages = null;
  }
}
