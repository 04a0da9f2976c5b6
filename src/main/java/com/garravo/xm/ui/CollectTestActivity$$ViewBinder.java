/*
 * Binds the seven views of the collected-question screen into the activity's fields and clears
 * them again. bind finds each required view by id in the source, casts it to the field's type and
 * stores it on the target. Only the transfer row gets a click listener, and it calls the target's
 * no-argument onClick. unbind sets the same seven fields to null and is meant to run after bind.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;

public class CollectTestActivity$$ViewBinder<T extends CollectTestActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_test_content, "field 'webTestContent'");
    target.webTestContent = finder.castView(view, R.id.web_test_content, "field 'webTestContent'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    // The transfer icon is bound only as a field; taps are handled by the ll_transfer row's
    // listener below.
    view = finder.findRequiredView(source, R.id.iv_transfer, "field 'ivTransfer'");
    target.ivTransfer = finder.castView(view, R.id.iv_transfer, "field 'ivTransfer'");
    view = finder.findRequiredView(source, R.id.ll_transfer, "field 'llTransfer' and method 'onClick'");
    target.llTransfer = finder.castView(view, R.id.ll_transfer, "field 'llTransfer'");
    // The debouncing listener drops a tap that follows another too quickly, so a fast double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvTitlebar = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.webTestContent = null;
    target.errorLayout = null;
    target.ivTransfer = null;
    target.llTransfer = null;
  }
}
