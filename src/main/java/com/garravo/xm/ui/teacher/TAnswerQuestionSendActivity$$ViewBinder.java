/*
 * Binds the send-answer screen's layout views into the activity's fields and sends clicks on the
 * three time buttons, the cancel text and the send text to the activity's single onViewClicked
 * handler. bind must run before any of those fields are used, and unbind clears them again.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TAnswerQuestionSendActivity$$ViewBinder<T extends TAnswerQuestionSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the description string if the layout has no
    // view with this id, so every id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.web_task_content, "field 'webTaskContent'");
    target.webTaskContent = finder.castView(view, R.id.web_task_content, "field 'webTaskContent'");
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    // For clickable views the description also names the handler method, so a missing view reports
    // both the field and the listener that could not be attached.
    view = finder.findRequiredView(source, R.id.rb_time1, "field 'rbTime1' and method 'onViewClicked'");
    target.rbTime1 = finder.castView(view, R.id.rb_time1, "field 'rbTime1'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous click has
    // been handled, so a double tap on send cannot start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler receives the clicked view itself, and onViewClicked tells the buttons apart
        // by calling getId.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_time2, "field 'rbTime2' and method 'onViewClicked'");
    target.rbTime2 = finder.castView(view, R.id.rb_time2, "field 'rbTime2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_time3, "field 'rbTime3' and method 'onViewClicked'");
    target.rbTime3 = finder.castView(view, R.id.rb_time3, "field 'rbTime3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cancel_answer, "field 'tvCancelAnswer' and method 'onViewClicked'");
    target.tvCancelAnswer = finder.castView(view, R.id.tv_cancel_answer, "field 'tvCancelAnswer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer_send, "field 'tvAnswerSend' and method 'onViewClicked'");
    target.tvAnswerSend = finder.castView(view, R.id.tv_answer_send, "field 'tvAnswerSend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_answer_bottom, "field 'llAnswerBottom'");
    target.llAnswerBottom = finder.castView(view, R.id.ll_answer_bottom, "field 'llAnswerBottom'");
    view = finder.findRequiredView(source, R.id.main_view, "field 'mainView'");
    target.mainView = finder.castView(view, R.id.main_view, "field 'mainView'");
  }

  /**
   * unbind clears every field that bind set, so the activity no longer holds references to views
   * from a layout that has been torn down.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.webTaskContent = null;
    target.tvTitlebar = null;
    target.rbTime1 = null;
    target.rbTime2 = null;
    target.rbTime3 = null;
    target.tvCancelAnswer = null;
    target.tvAnswerSend = null;
    target.llAnswerBottom = null;
    target.mainView = null;
  }
}
