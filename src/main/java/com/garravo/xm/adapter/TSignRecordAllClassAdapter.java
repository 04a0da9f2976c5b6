/*
 * Lists ClazzSignInfo sign records from all classes in a RecyclerView, and each row also names its
 * course and class. onCreateDefaultViewHolder inflates the all-class row layout, and ButterKnife
 * binds the holder's views. onBindDefaultViewHolder then picks between status and counts, formats
 * the start time and sets the course-class label.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.ClazzSignInfo;
import com.garravo.xm.util.StringUtils;

public class TSignRecordAllClassAdapter extends BaseRecyclerAdapter<ClazzSignInfo> {
    private RequestManager reqManager;

    public TSignRecordAllClassAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new TSginRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_t_sign_record_all_class, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ClazzSignInfo item, int position) {
        TSginRecordViewHolder viewHolder = (TSginRecordViewHolder) holder;

        // Each branch sets all three visibilities, so a recycled row never keeps the previous
        // item's choice. Only a status of 1 shows the status text.
        if (item.getSignStatus() == 1) {//直接显示状态
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvTotal.setVisibility(View.GONE);
            viewHolder.tvSigned.setVisibility(View.GONE);
        } else {//显示人数比例
            viewHolder.tvSigned.setVisibility(View.VISIBLE);
            viewHolder.tvTotal.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
        }
        // The counts are set even when hidden. With 12 signed of 30, the views read 12 and 人/30人.
        viewHolder.tvTotal.setText("人/" + item.getTotal() + "人");
        viewHolder.tvSigned.setText("" + item.getSigned());

        // startTime must parse as a long of epoch milliseconds. Otherwise Long.parseLong throws
        // NumberFormatException and the bind fails.
        String timeYMDW = StringUtils.millisToDataYMD(Long.parseLong(item.getStartTime()));
        String w = StringUtils.friendly_time2(timeYMDW);
        viewHolder.tvSignTime.setText(timeYMDW + " " + w);
        // Takes offsets 11 up to 15 of the date-time text and shows them in parentheses. This
        // slice starts one offset later than the single-class adapter's.
        String hmTime = StringUtils.getSubString(11, 15, StringUtils.millisToDataYMDHM(Long.parseLong((item.getStartTime()))));
        viewHolder.tvSginTimeHM.setText("("+hmTime+")");
        // The label joins course and class with a hyphen, so course Math and class A read Math-A.
        // A null name prints as null through string concatenation.
        viewHolder.tvSignClassName.setText(item.getCoursename()+"-"+item.getClassname());
    }

    public static final class TSginRecordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_sign_record)
        LinearLayout llSignRecord;
        @Bind(R.id.tv_sign_time)
        TextView tvSignTime;
        @Bind(R.id.tv_sign_timehm)
        TextView tvSginTimeHM;
        @Bind(R.id.tv_sign_class_name)
        TextView tvSignClassName;
        @Bind(R.id.tv_signed_num)
        TextView tvSigned;
        @Bind(R.id.tv_sign_total)
        TextView tvTotal;
        @Bind(R.id.tv_sign_status)
        TextView tvStatus;

        public TSginRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }




}
