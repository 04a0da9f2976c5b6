/*
 * Wires SClassMainViewHolder's ten view fields to their ids in a row layout and clears them again.
 * bind looks each id up with findRequiredView and casts it with castView to the field's type. The
 * quoted field name is the description the finder reports when an id is missing or has the wrong
 * type. unbind sets the same ten fields back to null, so the holder must be bound again before
 * they are used.
 */
package com.garravo.xm.ui.sclasspage;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.ui.tclasspage.TimeLineView;

public class SClassMainViewHolder$$ViewBinder<T extends SClassMainViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair reuses the local view: it looks up the id in source, then casts the view and
        // stores it on the target.
        view = (View) finder.findRequiredView(source, R.id.text_timeline_day, "field 'mDateDay'");
        target.mDateDay = (TextView) finder.castView(view, R.id.text_timeline_day, "field 'mDateDay'");
        view = (View) finder.findRequiredView(source, R.id.text_timeline_content, "field 'mMessage'");
        target.mMessage = (TextView) finder.castView(view, R.id.text_timeline_content, "field 'mMessage'");
        view = (View) finder.findRequiredView(source, R.id.text_timeline_title, "field 'mMessageTitle'");
        target.mMessageTitle = (TextView) finder.castView(view, R.id.text_timeline_title, "field 'mMessageTitle'");
        // mTimelineView must be set here, because the holder's constructor calls initLine on it
        // right after binding.
        view = (View) finder.findRequiredView(source, R.id.time_marker, "field 'mTimelineView'");
        target.mTimelineView = (TimeLineView) finder.castView(view, R.id.time_marker, "field 'mTimelineView'");
        view = (View) finder.findRequiredView(source, R.id.text_timeline_hour, "field 'mDateHour'");
        target.mDateHour = (TextView) finder.castView(view, R.id.text_timeline_hour, "field 'mDateHour'");
        view = (View) finder.findRequiredView(source, R.id.iv_line_below_title, "field 'iv_line_below_title'");
        target.iv_line_below_title = (ImageView) finder.castView(view, R.id.iv_line_below_title, "field 'iv_line_below_title'");
        view = (View) finder.findRequiredView(source, R.id.tv_time_tip, "field 'tv_time_tip'");
        target.tv_time_tip = (TextView) finder.castView(view, R.id.tv_time_tip, "field 'tv_time_tip'");
        view = (View) finder.findRequiredView(source, R.id.ll_class_photo, "field 'll_class_photo'");
        target.ll_class_photo = (LinearLayout) finder.castView(view, R.id.ll_class_photo, "field 'll_class_photo'");
        view = (View) finder.findRequiredView(source, R.id.ll_class_document, "field 'll_class_document'");
        target.ll_class_document = (LinearLayout) finder.castView(view, R.id.ll_class_document, "field 'll_class_document'");
        view = (View) finder.findRequiredView(source, R.id.ll_class_message, "field 'll_class_message'");
        target.ll_class_message = (LinearLayout) finder.castView(view, R.id.ll_class_message, "field 'll_class_message'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned, dropping the holder's references to the row
        // views.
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
