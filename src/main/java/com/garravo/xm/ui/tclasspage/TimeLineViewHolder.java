/*
 * Holds the views of one timeline row, which ButterKnife fills from the @Bind ids, for
 * TimeLineAdapter to populate.
 */
package com.garravo.xm.ui.tclasspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TimeLineViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.text_timeline_day)
    TextView mDateDay;
    @Bind(R.id.text_timeline_content)
    TextView mMessage;
    @Bind(R.id.text_timeline_title)
    TextView mMessageTitle;
    @Bind(R.id.time_marker)
    TimeLineView mTimelineView;
    @Bind(R.id.text_timeline_hour)
    TextView mDateHour;
    @Bind(R.id.iv_line_below_title)
    ImageView iv_line_below_title;
    @Bind(R.id.tv_time_tip)
    TextView tv_time_tip;
    @Bind(R.id.ll_class_photo)
    LinearLayout ll_class_photo;
    @Bind(R.id.ll_class_document)
    LinearLayout ll_class_document;
    @Bind(R.id.ll_class_message)
    LinearLayout ll_class_message;

    /**
     * ButterKnife.bind must come first because mTimelineView is null until it runs; initLine then
     * draws the row's line from the view type the adapter passed in.
     */
    public TimeLineViewHolder(View itemView, int viewType) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        mTimelineView.initLine(viewType);
    }
}
