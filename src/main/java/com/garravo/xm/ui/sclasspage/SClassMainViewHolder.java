/*
 * Holds the views of one timeline row. ButterKnife fills the @Bind fields from the item view, then
 * the row's timeline line is set up for its view type.
 */
package com.garravo.xm.ui.sclasspage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.garravo.xm.R;
import com.garravo.xm.ui.tclasspage.TimeLineView;

public class SClassMainViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.text_timeline_title)
    TextView mMessageTitle;

    @Bind(R.id.text_timeline_day)
    TextView mDateDay;

    @Bind(R.id.text_timeline_content)
    TextView mMessage;


    @Bind(R.id.time_marker)
    TimeLineView mTimelineView;

    @Bind(R.id.text_timeline_hour)
    TextView mDateHour;

    @Bind(R.id.ll_class_photo)
    LinearLayout ll_class_photo;//添加图片链接等信息


    @Bind(R.id.ll_class_document)
    LinearLayout ll_class_document;//添加资源信息

    @Bind(R.id.ll_class_message)
    LinearLayout ll_class_message;//添加文本信息

    @Bind(R.id.iv_line_below_title)
    ImageView iv_line_below_title;

    @Bind(R.id.tv_time_tip)
    TextView tv_time_tip;


    public SClassMainViewHolder(View itemView, int viewType) {
        super(itemView);
        // Binding must come first, because mTimelineView is null until ButterKnife sets it and
        // initLine is called on it next.
        butterknife.ButterKnife.bind(SClassMainViewHolder.this, itemView);
        // The view type from getItemViewType is applied only here, so a reused holder keeps the
        // line style of the type it was created for.
        mTimelineView.initLine(viewType);
    }

}
