/*
 * Fills the nine view fields of an AnswerRecordAdapter.AnswerRecordViewHolder from a row view, and
 * clears them again in unbind. bind looks up each id in the source through the Finder and casts
 * the view to the field's declared type. The holder's constructor drives this through
 * ButterKnife.bind, so the layout it inflates must contain every id listed here.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class AnswerRecordAdapter$AnswerRecordViewHolder$$ViewBinder<T extends AnswerRecordAdapter.AnswerRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is missing, and castView throws when a view is not of the
   * field's type, both naming the field. A layout change therefore fails when the holder is
   * created, not later as a null view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_has_pic, "field 'iv_has_pic'");
    target.iv_has_pic = finder.castView(view, R.id.iv_has_pic, "field 'iv_has_pic'");
    view = finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = finder.findRequiredView(source, R.id.tv_status_ing, "field 'tvStatus_ing'");
    target.tvStatus_ing = finder.castView(view, R.id.tv_status_ing, "field 'tvStatus_ing'");
    view = finder.findRequiredView(source, R.id.tv_answer_content, "field 'tvAnswerContent'");
    target.tvAnswerContent = finder.castView(view, R.id.tv_answer_content, "field 'tvAnswerContent'");
    view = finder.findRequiredView(source, R.id.tv_answer_type, "field 'tvAnswerType'");
    target.tvAnswerType = finder.castView(view, R.id.tv_answer_type, "field 'tvAnswerType'");
    view = finder.findRequiredView(source, R.id.tv_answer_tag, "field 'tvAnswerTag'");
    target.tvAnswerTag = finder.castView(view, R.id.tv_answer_tag, "field 'tvAnswerTag'");
    view = finder.findRequiredView(source, R.id.tv_answer_time, "field 'tvAnswerTime'");
    target.tvAnswerTime = finder.castView(view, R.id.tv_answer_time, "field 'tvAnswerTime'");
    view = finder.findRequiredView(source, R.id.tv_answer_times, "field 'answerTimets'");
    target.answerTimets = finder.castView(view, R.id.tv_answer_times, "field 'answerTimets'");
    view = finder.findRequiredView(source, R.id.ll_answer_record, "field 'llAnswerRecord'");
    target.llAnswerRecord = finder.castView(view, R.id.ll_answer_record, "field 'llAnswerRecord'");
  }

  /**
   * Nulls exactly the fields bind sets, so the holder drops its view references; adding a bound
   * view means adding it in both methods.
   */
  @Override public void unbind(T target) {
    target.iv_has_pic = null;
    target.tvClassName = null;
    target.tvStatus_ing = null;
    target.tvAnswerContent = null;
    target.tvAnswerType = null;
    target.tvAnswerTag = null;
    target.tvAnswerTime = null;
    target.answerTimets = null;
    target.llAnswerRecord = null;
  }
}
