/*
 * Binds the views of TSubjectAnalyseActivity's layout into its fields and sets up its click
 * handler. ButterKnife.bind(this) in the activity finds this class by its generated name and calls
 * bind, passing the activity as both target and source. bind looks up each id and casts the view
 * to the field's type. Three of the rows also get a click listener that forwards to
 * target.onClick. unbind clears the same fields so the activity no longer holds those views.
 */
package com.garravo.xm.ui.task;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;
import com.garravo.xm.widget.PersentProgressBar;

import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * T is bounded by the activity so bind and unbind can write its package-private fields directly.
 */
public class TSubjectAnalyseActivity$$ViewBinder<T extends com.garravo.xm.ui.task.TSubjectAnalyseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each find-and-cast pair must stay together or a
    // view would land in the wrong field.
    View view;
    // findRequiredView fails with an exception quoting this description when the id is absent from
    // the source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    // castView casts to the field's declared type, here TextView; a view of another class makes it
    // fail, again naming the field.
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.rl_finish_pro, "field 'rlFinishPro'");
    target.rlFinishPro = finder.castView(view, R.id.rl_finish_pro, "field 'rlFinishPro'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.web_task_content, "field 'webTaskContent'");
    target.webTaskContent = finder.castView(view, R.id.web_task_content, "field 'webTaskContent'");
    // The description also mentions onClick because this one lookup serves both the field and the
    // click binding below; the cast uses the field-only text.
    view = finder.findRequiredView(source, R.id.ll_error_man, "field 'llErrorMan' and method 'onClick'");
    target.llErrorMan = finder.castView(view, R.id.ll_error_man, "field 'llErrorMan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // DebouncingOnClickListener ignores further clicks until its reset has run on the main
        // thread, so a quick double tap does not reach doClick twice.
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view is passed on so the activity's onClick can switch on its id; the
          // right and no-answer rows below repeat this pattern.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_right_man, "field 'llRightMan' and method 'onClick'");
    target.llRightMan = finder.castView(view, R.id.ll_right_man, "field 'llRightMan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_noanswer_man, "field 'llNoanswerMan' and method 'onClick'");
    target.llNoanswerMan = finder.castView(view, R.id.ll_noanswer_man, "field 'llNoanswerMan'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_error_number, "field 'tvErrorNumber'");
    target.tvErrorNumber = finder.castView(view, R.id.tv_error_number, "field 'tvErrorNumber'");
    view = finder.findRequiredView(source, R.id.tv_right_number, "field 'tvRightNumber'");
    target.tvRightNumber = finder.castView(view, R.id.tv_right_number, "field 'tvRightNumber'");
    view = finder.findRequiredView(source, R.id.tv_noanswer_number, "field 'tvNoanswerNumber'");
    target.tvNoanswerNumber = finder.castView(view, R.id.tv_noanswer_number, "field 'tvNoanswerNumber'");
    view = finder.findRequiredView(source, R.id.pb_error, "field 'pbError'");
    target.pbError = finder.castView(view, R.id.pb_error, "field 'pbError'");
    view = finder.findRequiredView(source, R.id.pb_right, "field 'pbRight'");
    target.pbRight = finder.castView(view, R.id.pb_right, "field 'pbRight'");
    view = finder.findRequiredView(source, R.id.pb_noanswer, "field 'pbNoanswer'");
    target.pbNoanswer = finder.castView(view, R.id.pb_noanswer, "field 'pbNoanswer'");
    // The layout id columnchart maps to the field columnChartView; the names differ, so renaming
    // either side means updating this pair.
    view = finder.findRequiredView(source, R.id.columnchart, "field 'columnChartView'");
    target.columnChartView = finder.castView(view, R.id.columnchart, "field 'columnChartView'");
    view = finder.findRequiredView(source, R.id.tv_analyse_number, "field 'tvAnalyseNumber'");
    target.tvAnalyseNumber = finder.castView(view, R.id.tv_analyse_number, "field 'tvAnalyseNumber'");
    view = finder.findRequiredView(source, R.id.ll_content, "field 'llContent'");
    target.llContent = finder.castView(view, R.id.ll_content, "field 'llContent'");
  }

  @Override
  public void unbind(T target) {
    // Sets all seventeen bound fields back to null in the order they were bound; the click
    // listeners set in bind stay on the views.
    target.tvTitlebar = null;
    target.toolbar = null;
    target.rlFinishPro = null;
    target.errorLayout = null;
    target.webTaskContent = null;
    target.llErrorMan = null;
    target.llRightMan = null;
    target.llNoanswerMan = null;
    target.tvErrorNumber = null;
    target.tvRightNumber = null;
    target.tvNoanswerNumber = null;
    target.pbError = null;
    target.pbRight = null;
    target.pbNoanswer = null;
    target.columnChartView = null;
    target.tvAnalyseNumber = null;
    target.llContent = null;
  }
}
