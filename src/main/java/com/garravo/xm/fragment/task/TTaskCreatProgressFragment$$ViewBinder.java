/*
 * Connects the fragment's layout views to its fields and sends clicks on twelve of them to one
 * handler. bind looks up each id in the source with findRequiredView, casts the result to the
 * field's type with castView and stores it on the target. For each clickable view it also sets a
 * DebouncingOnClickListener that passes the clicked view to target.onViewClicked, where the view
 * id selects the action. unbind clears every field that bind set, so the fields are only usable
 * between the two calls.
 */
package com.garravo.xm.fragment.task;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

/**
 * The type bound T extends the fragment, so a subclass of the fragment can be bound through this
 * binder and still reach the package-private fields it assigns.
 */
public class TTaskCreatProgressFragment$$ViewBinder<T extends TTaskCreatProgressFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs once per inflated layout. The description string given with each lookup names the field,
   * and the method where there is one, so that a missing id is reported against the member that
   * needs it.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Scratch holder reused for every lookup. Each field gets the cast copy, and the raw view is
    // only kept long enough to attach a listener.
    View view;
    // Views with no "and method" in their description only get a field, with no click listener
    // attached.
    view = finder.findRequiredView(source, R.id.tv_test_database, "field 'tvTestDatabase'");
    target.tvTestDatabase = finder.castView(view, R.id.tv_test_database, "field 'tvTestDatabase'");
    // From here on, a view whose description also names onViewClicked is cast for its field and
    // then given a listener on the same view object.
    view = finder.findRequiredView(source, R.id.rb_system, "field 'rbSystem' and method 'onViewClicked'");
    target.rbSystem = finder.castView(view, R.id.rb_system, "field 'rbSystem'");
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to this same method. The fragment tells them apart only by
        // p0.getId(), so a new clickable id needs its own case there.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rb_me, "field 'rbMe' and method 'onViewClicked'");
    target.rbMe = finder.castView(view, R.id.rb_me, "field 'rbMe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The subject list gets no listener here. Picks made in it reach the fragment through the
    // adapter's course-choose callback instead.
    view = finder.findRequiredView(source, R.id.list_view_subject_list, "field 'list_view_subject_list'");
    target.list_view_subject_list = finder.castView(view, R.id.list_view_subject_list, "field 'list_view_subject_list'");
    view = finder.findRequiredView(source, R.id.tv_bottom_1, "field 'tv_bottom_1' and method 'onViewClicked'");
    target.tv_bottom_1 = finder.castView(view, R.id.tv_bottom_1, "field 'tv_bottom_1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three scroll panes are bound one after another. The fragment shows exactly one of them
    // at a time.
    view = finder.findRequiredView(source, R.id.scroll_creat1, "field 'scrollCreat1'");
    target.scrollCreat1 = finder.castView(view, R.id.scroll_creat1, "field 'scrollCreat1'");
    view = finder.findRequiredView(source, R.id.scroll_creat2, "field 'scrollCreat2'");
    target.scrollCreat2 = finder.castView(view, R.id.scroll_creat2, "field 'scrollCreat2'");
    view = finder.findRequiredView(source, R.id.scroll_creat3, "field 'scrollCreat3'");
    target.scrollCreat3 = finder.castView(view, R.id.scroll_creat3, "field 'scrollCreat3'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onViewClicked'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_edit, "field 'ivClearEdit' and method 'onViewClicked'");
    target.ivClearEdit = finder.castView(view, R.id.iv_clear_edit, "field 'ivClearEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_back2, "field 'tvBack2' and method 'onViewClicked'");
    target.tvBack2 = finder.castView(view, R.id.tv_back2, "field 'tvBack2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next2, "field 'tvNext2' and method 'onViewClicked'");
    target.tvNext2 = finder.castView(view, R.id.tv_next2, "field 'tvNext2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_2, "field 'llBottom2'");
    target.llBottom2 = finder.castView(view, R.id.ll_bottom_2, "field 'llBottom2'");
    view = finder.findRequiredView(source, R.id.tv_back3, "field 'tvBack3' and method 'onViewClicked'");
    target.tvBack3 = finder.castView(view, R.id.tv_back3, "field 'tvBack3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_3, "field 'llBottom3'");
    target.llBottom3 = finder.castView(view, R.id.ll_bottom_3, "field 'llBottom3'");
    // The expandable list that later shows the points returned for the chosen course.
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
    view = finder.findRequiredView(source, R.id.ll_system_subject, "field 'llSystemSubject'");
    target.llSystemSubject = finder.castView(view, R.id.ll_system_subject, "field 'llSystemSubject'");
    view = finder.findRequiredView(source, R.id.listview_my_subject, "field 'listviewMySubject'");
    target.listviewMySubject = finder.castView(view, R.id.listview_my_subject, "field 'listviewMySubject'");
    view = finder.findRequiredView(source, R.id.ll_my_subject, "field 'llMySubject'");
    target.llMySubject = finder.castView(view, R.id.ll_my_subject, "field 'llMySubject'");
    // These nine question-type checkboxes get no click listener from the binder. The fragment
    // attaches checked-change listeners to them itself.
    view = finder.findRequiredView(source, R.id.cb_single_2, "field 'cbSingle2'");
    target.cbSingle2 = finder.castView(view, R.id.cb_single_2, "field 'cbSingle2'");
    view = finder.findRequiredView(source, R.id.cb_more_select_3, "field 'cbMoreSelect3'");
    target.cbMoreSelect3 = finder.castView(view, R.id.cb_more_select_3, "field 'cbMoreSelect3'");
    view = finder.findRequiredView(source, R.id.cb_judge_1, "field 'cbJudge1'");
    target.cbJudge1 = finder.castView(view, R.id.cb_judge_1, "field 'cbJudge1'");
    view = finder.findRequiredView(source, R.id.cb_words_4, "field 'cbWords4'");
    target.cbWords4 = finder.castView(view, R.id.cb_words_4, "field 'cbWords4'");
    view = finder.findRequiredView(source, R.id.cb_solve_5, "field 'cbSolve5'");
    target.cbSolve5 = finder.castView(view, R.id.cb_solve_5, "field 'cbSolve5'");
    view = finder.findRequiredView(source, R.id.cb_proof_6, "field 'cbProof6'");
    target.cbProof6 = finder.castView(view, R.id.cb_proof_6, "field 'cbProof6'");
    view = finder.findRequiredView(source, R.id.cb_calculation_7, "field 'cbCalculation7'");
    target.cbCalculation7 = finder.castView(view, R.id.cb_calculation_7, "field 'cbCalculation7'");
    view = finder.findRequiredView(source, R.id.cb_analyse_8, "field 'cbAnalyse8'");
    target.cbAnalyse8 = finder.castView(view, R.id.cb_analyse_8, "field 'cbAnalyse8'");
    view = finder.findRequiredView(source, R.id.cb_essay_9, "field 'cbEssay9'");
    target.cbEssay9 = finder.castView(view, R.id.cb_essay_9, "field 'cbEssay9'");
    view = finder.findRequiredView(source, R.id.tv_course_default, "field 'tvCourseDefault'");
    target.tvCourseDefault = finder.castView(view, R.id.tv_course_default, "field 'tvCourseDefault'");
    // The set-default checkbox is wired through a click listener, not a checked-change listener.
    // Only a real tap reaches onViewClicked, and the fragment's own setChecked calls do not write
    // the saved default.
    view = finder.findRequiredView(source, R.id.cb_set_default, "field 'cbSetDefault' and method 'onViewClicked'");
    target.cbSetDefault = finder.castView(view, R.id.cb_set_default, "field 'cbSetDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_course_default, "field 'rlCourseDefault'");
    target.rlCourseDefault = finder.castView(view, R.id.rl_course_default, "field 'rlCourseDefault'");
    // Container into which the fragment places an embedded question-selection fragment.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    target.fragmentContainer = finder.castView(view, R.id.fragment_container, "field 'fragmentContainer'");
    view = finder.findRequiredView(source, R.id.ll_tsubject_1, "field 'llTsubject1'");
    target.llTsubject1 = finder.castView(view, R.id.ll_tsubject_1, "field 'llTsubject1'");
    view = finder.findRequiredView(source, R.id.ll_tsubject_2, "field 'llTsubject2'");
    target.llTsubject2 = finder.castView(view, R.id.ll_tsubject_2, "field 'llTsubject2'");
    view = finder.findRequiredView(source, R.id.ll_tsubject_3, "field 'llTsubject3'");
    target.llTsubject3 = finder.castView(view, R.id.ll_tsubject_3, "field 'llTsubject3'");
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
    // The three EmptyLayouts are bound last. Each one covers a different request in the fragment.
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.error_layout_2, "field 'errorLayout2'");
    target.errorLayout2 = finder.castView(view, R.id.error_layout_2, "field 'errorLayout2'");
    view = finder.findRequiredView(source, R.id.error_layout0, "field 'errorLayout0'");
    target.errorLayout0 = finder.castView(view, R.id.error_layout0, "field 'errorLayout0'");
  }

  /**
   * Sets each bound field back to null, so the fragment keeps no view references after its view is
   * gone. The click listeners attached in bind are not removed from the views.
   */
  @Override
  public void unbind(T target) {
    target.tvTestDatabase = null;
    target.rbSystem = null;
    target.rbMe = null;
    target.list_view_subject_list = null;
    target.tv_bottom_1 = null;
    target.scrollCreat1 = null;
    target.scrollCreat2 = null;
    target.scrollCreat3 = null;
    target.etSearch = null;
    target.ivClearEdit = null;
    target.tvBack2 = null;
    target.tvNext2 = null;
    target.llBottom2 = null;
    target.tvBack3 = null;
    target.tvOk = null;
    target.llBottom3 = null;
    target.expandableListView = null;
    target.llSystemSubject = null;
    target.listviewMySubject = null;
    target.llMySubject = null;
    target.cbSingle2 = null;
    target.cbMoreSelect3 = null;
    target.cbJudge1 = null;
    target.cbWords4 = null;
    target.cbSolve5 = null;
    target.cbProof6 = null;
    target.cbCalculation7 = null;
    target.cbAnalyse8 = null;
    target.cbEssay9 = null;
    target.tvCourseDefault = null;
    target.cbSetDefault = null;
    target.rlCourseDefault = null;
    target.fragmentContainer = null;
    target.llTsubject1 = null;
    target.llTsubject2 = null;
    target.llTsubject3 = null;
    target.tvCancelAnswer = null;
    target.tvAnswerSend = null;
    target.llAnswerBottom = null;
    target.errorLayout = null;
    target.errorLayout2 = null;
    target.errorLayout0 = null;
  }
}
