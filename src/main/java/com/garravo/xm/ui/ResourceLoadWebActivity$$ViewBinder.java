/*
 * Fills the view fields of ResourceLoadWebActivity from its layout, and unbind clears them again.
 * bind looks up each id in source and casts the view to the type of its field. unbind sets the
 * same six fields back to null.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.tencent.smtt.sdk.WebView;

public class ResourceLoadWebActivity$$ViewBinder<T extends ResourceLoadWebActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is missing, and castView throws if the view has another type;
   * the quoted field name goes into that error message. Fields are assigned in order, so a failure
   * partway leaves the earlier ones set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'title'");
    target.title = finder.castView(view, R.id.tv_mToolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.notice_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.notice_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, R.id.video_container, "field 'mVideoContainer'");
    view = finder.findRequiredView(source, R.id.ll_web_container, "field 'llWebContainer'");
    target.llWebContainer = finder.castView(view, R.id.ll_web_container, "field 'llWebContainer'");
    view = finder.findRequiredView(source, R.id.web_progressbar, "field 'web_progressbar'");
    target.web_progressbar = finder.castView(view, R.id.web_progressbar, "field 'web_progressbar'");
  }

  /**
   * Only the field references are dropped; the views stay in their layout.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.title = null;
    target.toolbar = null;
    target.mVideoContainer = null;
    target.llWebContainer = null;
    target.web_progressbar = null;
  }
}
