/*
 * Binds the view fields of the subjective-question review screen from its layout through
 * ButterKnife's runtime interface, and clears them again. `bind` looks up each view by its
 * resource id in the given source, casts it to the declared field type and stores it on the target
 * activity. `unbind` sets the same 29 fields back to null. Adding or removing a `@Bind` field in
 * the activity means adding or removing both the matching lookup pair in `bind` and the matching
 * null assignment in `unbind`.
 */
package com.garravo.xm.ui.task;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

/**
 * The type bound `T extends TSubjectTextActivity` lets this binder write straight to the
 * activity's fields. Those fields have package access, and this class sits in the same package, so
 * no reflection is needed.
 */
public class TSubjectTextActivity$$ViewBinder<T extends TSubjectTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every view bound here is required, so one missing id in `activity_t_subjecttext` stops
    // binding of this and all later fields.
    view = finder.findRequiredView(source, R.id.tv_titlebar, "field 'tvTitlebar'");
    target.tvTitlebar = finder.castView(view, R.id.tv_titlebar, "field 'tvTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    // The WebView that displays the question page and receives the subject JSON once the page has
    // loaded.
    view = finder.findRequiredView(source, R.id.web_task_content, "field 'webTaskContent'");
    target.webTaskContent = finder.castView(view, R.id.web_task_content, "field 'webTaskContent'");
    view = finder.findRequiredView(source, R.id.error_layout, "field 'errorLayout'");
    target.errorLayout = finder.castView(view, R.id.error_layout, "field 'errorLayout'");
    view = finder.findRequiredView(source, R.id.handle, "field 'handle'");
    target.handle = finder.castView(view, R.id.handle, "field 'handle'");
    view = finder.findRequiredView(source, R.id.progress_right, "field 'progressRight'");
    target.progressRight = finder.castView(view, R.id.progress_right, "field 'progressRight'");
    // The grid for the correct group uses the `gv_` id prefix, while the other four groups use
    // `grid_`; each field keeps its own id.
    view = finder.findRequiredView(source, R.id.gv_right, "field 'gvRight'");
    target.gvRight = finder.castView(view, R.id.gv_right, "field 'gvRight'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight'");
    target.llRight = finder.castView(view, R.id.ll_right, "field 'llRight'");
    view = finder.findRequiredView(source, R.id.ll_righthalf, "field 'llRighthalf'");
    target.llRighthalf = finder.castView(view, R.id.ll_righthalf, "field 'llRighthalf'");
    view = finder.findRequiredView(source, R.id.ll_error, "field 'llError'");
    target.llError = finder.castView(view, R.id.ll_error, "field 'llError'");
    view = finder.findRequiredView(source, R.id.ll_noselect, "field 'llNoselect'");
    target.llNoselect = finder.castView(view, R.id.ll_noselect, "field 'llNoselect'");
    view = finder.findRequiredView(source, R.id.error_layout_bottom, "field 'errorLayoutBottom'");
    target.errorLayoutBottom = finder.castView(view, R.id.error_layout_bottom, "field 'errorLayoutBottom'");
    // The scroll container is bound with a `ScrollView` cast, so the layout element behind
    // `R.id.content` must be a `ScrollView` or the cast fails.
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_right_number, "field 'tvRightNumber'");
    target.tvRightNumber = finder.castView(view, R.id.tv_right_number, "field 'tvRightNumber'");
    view = finder.findRequiredView(source, R.id.tv_righthalf_number, "field 'tvRighthalfNumber'");
    target.tvRighthalfNumber = finder.castView(view, R.id.tv_righthalf_number, "field 'tvRighthalfNumber'");
    view = finder.findRequiredView(source, R.id.tv_error_number, "field 'tvErrorNumber'");
    target.tvErrorNumber = finder.castView(view, R.id.tv_error_number, "field 'tvErrorNumber'");
    view = finder.findRequiredView(source, R.id.tv_noselect_number, "field 'tvNoselectNumber'");
    target.tvNoselectNumber = finder.castView(view, R.id.tv_noselect_number, "field 'tvNoselectNumber'");
    view = finder.findRequiredView(source, R.id.tv_noanswer_number, "field 'tvNoanswerNumber'");
    target.tvNoanswerNumber = finder.castView(view, R.id.tv_noanswer_number, "field 'tvNoanswerNumber'");
    view = finder.findRequiredView(source, R.id.progress_righthalf, "field 'progressRighthalf'");
    target.progressRighthalf = finder.castView(view, R.id.progress_righthalf, "field 'progressRighthalf'");
    view = finder.findRequiredView(source, R.id.progress_error, "field 'progressError'");
    target.progressError = finder.castView(view, R.id.progress_error, "field 'progressError'");
    view = finder.findRequiredView(source, R.id.progress_noselect, "field 'progressNoselect'");
    target.progressNoselect = finder.castView(view, R.id.progress_noselect, "field 'progressNoselect'");
    view = finder.findRequiredView(source, R.id.progress_noanswer, "field 'progressNoanswer'");
    target.progressNoanswer = finder.castView(view, R.id.progress_noanswer, "field 'progressNoanswer'");
    // The unanswered-group container is bound after its progress bar, so binding order differs
    // from the order the groups are shown in; order here has no effect beyond which missing id is
    // reported first.
    view = finder.findRequiredView(source, R.id.ll_noanswer, "field 'llNoanswer'");
    target.llNoanswer = finder.castView(view, R.id.ll_noanswer, "field 'llNoanswer'");
    view = finder.findRequiredView(source, R.id.grid_righthalf, "field 'gridRighthalf'");
    target.gridRighthalf = finder.castView(view, R.id.grid_righthalf, "field 'gridRighthalf'");
    view = finder.findRequiredView(source, R.id.grid_error, "field 'gridError'");
    target.gridError = finder.castView(view, R.id.grid_error, "field 'gridError'");
    view = finder.findRequiredView(source, R.id.grid_noselect, "field 'gridNoselect'");
    target.gridNoselect = finder.castView(view, R.id.grid_noselect, "field 'gridNoselect'");
    // Last lookup. After this, every one of the 29 annotated fields on the target holds a view
    // from the layout.
    view = finder.findRequiredView(source, R.id.grid_noanswer, "field 'gridNoanswer'");
    target.gridNoanswer = finder.castView(view, R.id.grid_noanswer, "field 'gridNoanswer'");
  }

  /**
   * Drops every view reference the binder set, in the same field set as `bind`. After this call
   * the activity must not touch these fields, because any access would hit null.
   */
  @Override
  public void unbind(T target) {
    target.tvTitlebar = null;
    target.rlTitle = null;
    target.toolbar = null;
    target.webTaskContent = null;
    target.errorLayout = null;
    target.handle = null;
    target.progressRight = null;
    target.gvRight = null;
    target.llRight = null;
    target.llRighthalf = null;
    target.llError = null;
    target.llNoselect = null;
    target.errorLayoutBottom = null;
    target.content = null;
    target.tvTotal = null;
    target.tvRightNumber = null;
    target.tvRighthalfNumber = null;
    target.tvErrorNumber = null;
    target.tvNoselectNumber = null;
    target.tvNoanswerNumber = null;
    target.progressRighthalf = null;
    target.progressError = null;
    target.progressNoselect = null;
    target.progressNoanswer = null;
    target.llNoanswer = null;
    target.gridRighthalf = null;
    target.gridError = null;
    target.gridNoselect = null;
    target.gridNoanswer = null;
  }
}
