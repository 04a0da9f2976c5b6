/*
 * Binds the answer-detail activity's views for ButterKnife. bind looks up each required view by id
 * in the source, casts it into the matching field of the target activity and, for the picture, the
 * commit button and every answer option, attaches a debounced listener that forwards to
 * target.onClick. The activity's single onClick then tells these views apart by id. unbind sets
 * each bound field back to null.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;
import com.garravo.xm.widget.EmptyLayout;

/**
 * The type bound accepts SAnswerDetailActivity or a subclass, so any subclass gets these same
 * fields and click wiring.
 */
public class SAnswerDetailActivity$$ViewBinder<T extends SAnswerDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Performs the lookups in a fixed order and writes straight into the target's fields, so each
   * field must stay visible to this package. Every lookup is required, so a layout missing any of
   * these ids fails during bind before later views are reached.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup so that each listener attaches to the view that
    // was just cast and stored.
    View view;
    // The quoted description is only used to build the error message when the id is absent from
    // the layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_item, "field 'tvItem'");
    target.tvItem = finder.castView(view, R.id.tv_item, "field 'tvItem'");
    // The description names both the field and the handler because this view is stored and also
    // gets a click listener.
    view = finder.findRequiredView(source, R.id.iv_answerpic, "field 'ivAnswerpic' and method 'onClick'");
    target.ivAnswerpic = finder.castView(view, R.id.iv_answerpic, "field 'ivAnswerpic'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a fast double tap produces a
    // single onClick call; this matters most for the commit button, which starts a network
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_commit, "field 'btCommit' and method 'onClick'");
    target.btCommit = finder.castView(view, R.id.bt_commit, "field 'btCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.ll_single_select, "field 'llSingleSelect'");
    target.llSingleSelect = finder.castView(view, R.id.ll_single_select, "field 'llSingleSelect'");
    view = finder.findRequiredView(source, R.id.ll_more_select, "field 'llMoreSelect'");
    target.llMoreSelect = finder.castView(view, R.id.ll_more_select, "field 'llMoreSelect'");
    view = finder.findRequiredView(source, R.id.rg_answer_group, "field 'rgAnswerGroup'");
    target.rgAnswerGroup = finder.castView(view, R.id.rg_answer_group, "field 'rgAnswerGroup'");
    view = finder.findRequiredView(source, R.id.ll_answer_fragment, "field 'llAnswerFragment'");
    target.llAnswerFragment = finder.castView(view, R.id.ll_answer_fragment, "field 'llAnswerFragment'");
    // The four single-choice buttons forward to the same handler, and the handler uses the view id
    // to decide which letter was chosen.
    view = finder.findRequiredView(source, R.id.rb_a, "field 'rbA' and method 'onClick'");
    target.rbA = finder.castView(view, R.id.rb_a, "field 'rbA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_b, "field 'rbB' and method 'onClick'");
    target.rbB = finder.castView(view, R.id.rb_b, "field 'rbB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_c, "field 'rbC' and method 'onClick'");
    target.rbC = finder.castView(view, R.id.rb_c, "field 'rbC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_d, "field 'rbD' and method 'onClick'");
    target.rbD = finder.castView(view, R.id.rb_d, "field 'rbD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The five check boxes follow the same pattern; each tap becomes one onClick call that toggles
    // that letter.
    view = finder.findRequiredView(source, R.id.cb_a, "field 'cbA' and method 'onClick'");
    target.cbA = finder.castView(view, R.id.cb_a, "field 'cbA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_b, "field 'cbB' and method 'onClick'");
    target.cbB = finder.castView(view, R.id.cb_b, "field 'cbB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_c, "field 'cbC' and method 'onClick'");
    target.cbC = finder.castView(view, R.id.cb_c, "field 'cbC'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_d, "field 'cbD' and method 'onClick'");
    target.cbD = finder.castView(view, R.id.cb_d, "field 'cbD'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_e, "field 'cbE' and method 'onClick'");
    target.cbE = finder.castView(view, R.id.cb_e, "field 'cbE'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_answer_prompt, "field 'tvAnswerPrompt'");
    target.tvAnswerPrompt = finder.castView(view, R.id.tv_answer_prompt, "field 'tvAnswerPrompt'");
    view = finder.findRequiredView(source, R.id.tv_note, "field 'tvNote'");
    target.tvNote = finder.castView(view, R.id.tv_note, "field 'tvNote'");
    view = finder.findRequiredView(source, R.id.iv_isright, "field 'ivIsright'");
    target.ivIsright = finder.castView(view, R.id.iv_isright, "field 'ivIsright'");
    // Toolbar, header text and empty layout are bound without listeners; the activity sets the
    // navigation and retry listeners itself.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.tv_mToolbar, "field 'tvMToolbar'");
    target.tvMToolbar = finder.castView(view, R.id.tv_mToolbar, "field 'tvMToolbar'");
    view = finder.findRequiredView(source, R.id.emptyLayout, "field 'emptyLayout'");
    target.emptyLayout = finder.castView(view, R.id.emptyLayout, "field 'emptyLayout'");
    // The two true/false buttons forward to the same handler as the other options.
    view = finder.findRequiredView(source, R.id.rb_judge_a, "field 'rbJudgeA' and method 'onClick'");
    target.rbJudgeA = finder.castView(view, R.id.rb_judge_a, "field 'rbJudgeA'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_judge_b, "field 'rbJudgeB' and method 'onClick'");
    target.rbJudgeB = finder.castView(view, R.id.rb_judge_b, "field 'rbJudgeB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_judge_select, "field 'llJudgeSelect'");
    target.llJudgeSelect = finder.castView(view, R.id.ll_judge_select, "field 'llJudgeSelect'");
    // The WebView is always bound, even for items that hide it and render native controls instead.
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
    target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_answer_tag, "field 'tvAnswerTag'");
    target.tvAnswerTag = finder.castView(view, R.id.tv_answer_tag, "field 'tvAnswerTag'");
  }

  /**
   * Releases the activity's references to its views by nulling the same fields bind assigned. The
   * click listeners set in bind stay on the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.tvType = null;
    target.tvItem = null;
    target.ivAnswerpic = null;
    target.btCommit = null;
    target.tvTitle = null;
    target.llSingleSelect = null;
    target.llMoreSelect = null;
    target.rgAnswerGroup = null;
    target.llAnswerFragment = null;
    target.rbA = null;
    target.rbB = null;
    target.rbC = null;
    target.rbD = null;
    target.cbA = null;
    target.cbB = null;
    target.cbC = null;
    target.cbD = null;
    target.cbE = null;
    target.tvAnswerPrompt = null;
    target.tvNote = null;
    target.ivIsright = null;
    target.toolbar = null;
    target.tvMToolbar = null;
    target.emptyLayout = null;
    target.rbJudgeA = null;
    target.rbJudgeB = null;
    target.llJudgeSelect = null;
    target.webView = null;
    target.tvAnswerTag = null;
  }
}
