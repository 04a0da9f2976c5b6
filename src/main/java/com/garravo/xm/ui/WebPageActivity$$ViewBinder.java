/*
 * Looks up six views in the activity by resource id and stores each in the matching field of the
 * target. If a view is missing, the lookup fails and names the field in its description. unbind
 * sets the same six fields back to null.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class WebPageActivity$$ViewBinder<T extends WebPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails at once when the id is absent, so the activity never runs with a null
   * view. castView casts the found view to the type of the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.notice_tool_bar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.notice_tool_bar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.web_progressbar, "field 'web_progressbar'");
    target.web_progressbar = finder.castView(view, R.id.web_progressbar, "field 'web_progressbar'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'title'");
    target.title = finder.castView(view, R.id.tv_mToolbar, "field 'title'");
    view = finder.findRequiredView(source, R.id.ll_web_container, "field 'llWebContainer'");
    target.llWebContainer = finder.castView(view, R.id.ll_web_container, "field 'llWebContainer'");
    view = finder.findRequiredView(source, R.id.video_container, "field 'mVideoContainer'");
    target.mVideoContainer = finder.castView(view, R.id.video_container, "field 'mVideoContainer'");
  }

  /**
   * Clears every bound field so the activity no longer holds on to its views.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.mWebView = null;
    target.web_progressbar = null;
    target.title = null;
    target.llWebContainer = null;
    target.mVideoContainer = null;
  }
}
