/*
 * Connects the views of a WebDetailActivity layout to its fields for ButterKnife. bind looks up
 * eight required views by id and casts each into its matching field on the target. It also gives
 * the collect icon a click listener that calls target.onClick(). unbind sets the same eight fields
 * back to null.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.tencent.smtt.sdk.WebView;

public class WebDetailActivity$$ViewBinder<T extends WebDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted text names the field
    // in that error, so a layout that lacks any of these ids fails at bind time.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.iv_screen, "field 'ivScreen'");
    target.ivScreen = finder.castView(view, R.id.iv_screen, "field 'ivScreen'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'title'");
    target.title = finder.castView(view, R.id.tv_mToolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    // ButterKnife's debouncing listener drops clicks that arrive while an earlier click is still
    // being handled. A rapid double tap therefore sends only one collection request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.notice_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.notice_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, R.id.video_container, "field 'mVideoContainer'");
    view = finder.findRequiredView(source, R.id.ll_web_container, "field 'llWebContainer'");
    target.llWebContainer = finder.castView(view, R.id.ll_web_container, "field 'llWebContainer'");
    view = finder.findRequiredView(source, R.id.web_progressbar, "field 'web_progressbar'");
    target.web_progressbar = finder.castView(view, R.id.web_progressbar, "field 'web_progressbar'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listener set in bind stays attached to the
    // collect view.
    target.mWebView = null;
    target.ivScreen = null;
    target.title = null;
    target.ivCollect = null;
    target.toolbar = null;
    target.mVideoContainer = null;
    target.llWebContainer = null;
    target.web_progressbar = null;
  }
}
