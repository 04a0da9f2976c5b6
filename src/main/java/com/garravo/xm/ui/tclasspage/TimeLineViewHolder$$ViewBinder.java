/*
 * Binds the ten TimeLineViewHolder view fields through ButterKnife's Finder and clears them again.
 * bind looks up each view by id with findRequiredView, which fails with the quoted field name in
 * its message when the id is absent, and then casts it into the field; unbind sets the same ten
 * fields to null.
 */
package com.garravo.xm.ui.tclasspage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TimeLineViewHolder$$ViewBinder<T extends TimeLineViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind in the holder constructor, so every id listed must exist in the
   * item_timeline layout or binding stops at the first missing one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_timeline_day, "field 'mDateDay'");
    target.mDateDay = finder.castView(view, R.id.text_timeline_day, "field 'mDateDay'");
    view = finder.findRequiredView(source, R.id.text_timeline_content, "field 'mMessage'");
    target.mMessage = finder.castView(view, R.id.text_timeline_content, "field 'mMessage'");
    view = finder.findRequiredView(source, R.id.text_timeline_title, "field 'mMessageTitle'");
    target.mMessageTitle = finder.castView(view, R.id.text_timeline_title, "field 'mMessageTitle'");
    view = finder.findRequiredView(source, R.id.time_marker, "field 'mTimelineView'");
    target.mTimelineView = finder.castView(view, R.id.time_marker, "field 'mTimelineView'");
    view = finder.findRequiredView(source, R.id.text_timeline_hour, "field 'mDateHour'");
    target.mDateHour = finder.castView(view, R.id.text_timeline_hour, "field 'mDateHour'");
    view = finder.findRequiredView(source, R.id.iv_line_below_title, "field 'iv_line_below_title'");
    target.iv_line_below_title = finder.castView(view, R.id.iv_line_below_title, "field 'iv_line_below_title'");
    view = finder.findRequiredView(source, R.id.tv_time_tip, "field 'tv_time_tip'");
    target.tv_time_tip = finder.castView(view, R.id.tv_time_tip, "field 'tv_time_tip'");
    view = finder.findRequiredView(source, R.id.ll_class_photo, "field 'll_class_photo'");
    target.ll_class_photo = finder.castView(view, R.id.ll_class_photo, "field 'll_class_photo'");
    view = finder.findRequiredView(source, R.id.ll_class_document, "field 'll_class_document'");
    target.ll_class_document = finder.castView(view, R.id.ll_class_document, "field 'll_class_document'");
    view = finder.findRequiredView(source, R.id.ll_class_message, "field 'll_class_message'");
    target.ll_class_message = finder.castView(view, R.id.ll_class_message, "field 'll_class_message'");
  }

  /**
   * Drops every reference that bind set, so none of the ten views can be reached through the
   * holder afterwards.
   */
  @Override public void unbind(T target) {
    target.mDateDay = null;
    target.mMessage = null;
    target.mMessageTitle = null;
    target.mTimelineView = null;
    target.mDateHour = null;
    target.iv_line_below_title = null;
    target.tv_time_tip = null;
    target.ll_class_photo = null;
    target.ll_class_document = null;
    target.ll_class_message = null;
  }
}
