/*
 * Lists ClazzSignInfo sign records in a RecyclerView and reports taps on a row.
 * onCreateDefaultViewHolder inflates a row, and ButterKnife fills its holder.
 * onBindDefaultViewHolder then chooses between a status text and a signed/total count, formats the
 * start time into a date line and a time line, and attaches a click handler. The handler reads the
 * listener field only at tap time, so the listener can be set or replaced after rows are bound.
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

public class TSignRecordAdapter extends BaseRecyclerAdapter<ClazzSignInfo> {
    private RequestManager reqManager;
    private OnSignRecordClickListener onSignRecordClickListener;

    public TSignRecordAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new TSginRecordViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_t_sign_record, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ClazzSignInfo item, int position) {
        TSginRecordViewHolder viewHolder = (TSginRecordViewHolder) holder;

        // Both branches set all three visibilities because holders are recycled. Otherwise a row
        // could keep the counts or status shown for an earlier item.
        if (item.getSignStatus() == 1) {//直接显示状态
            viewHolder.tvStatus.setVisibility(View.VISIBLE);
            viewHolder.tvTotal.setVisibility(View.GONE);
            viewHolder.tvSigned.setVisibility(View.GONE);
        } else {//显示人数比例
            viewHolder.tvSigned.setVisibility(View.VISIBLE);
            viewHolder.tvTotal.setVisibility(View.VISIBLE);
            viewHolder.tvStatus.setVisibility(View.GONE);
        }
        // The counts are filled in even when hidden. With 12 signed of 30, the two views read 12
        // and 人/30人 side by side.
        viewHolder.tvTotal.setText("人/" + item.getTotal() + "人");
        viewHolder.tvSigned.setText("" + item.getSigned());

        // startTime is a string of epoch milliseconds. If it is null or not numeric,
        // Long.parseLong throws NumberFormatException and the bind fails.
        String timeYMDW = StringUtils.millisToDataYMD(Long.parseLong(item.getStartTime()));
        String w = StringUtils.friendly_time2(timeYMDW);
        viewHolder.tvSignTime.setText(timeYMDW + " " + w);
        // Takes the characters from offset 10 up to 15 of the full date-time text for the second
        // time line.
        String hmTime = StringUtils.getSubString(10, 15, StringUtils.millisToDataYMDHM(Long.parseLong((item.getStartTime()))));
        viewHolder.tvSginTimeHM.setText(hmTime);

        // A new handler is set on each bind and captures this item, so a recycled row reports the
        // record it now shows. With no listener set, a tap does nothing.
        viewHolder.llSignRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSignRecordClickListener != null)
                    onSignRecordClickListener.onSignRecordClick(item);
            }
        });
    }

    public static final class TSginRecordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.ll_sign_record)
        LinearLayout llSignRecord;
        @Bind(R.id.tv_sign_time)
        TextView tvSignTime;
        @Bind(R.id.tv_sign_timehm)
        TextView tvSginTimeHM;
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

    public OnSignRecordClickListener getOnSignRecordClickListener() {
        return onSignRecordClickListener;
    }

    public void setOnSignRecordClickListener(OnSignRecordClickListener onSignRecordClickListener) {
        this.onSignRecordClickListener = onSignRecordClickListener;
    }


    public interface OnSignRecordClickListener {
        void onSignRecordClick(ClazzSignInfo clazzSignInfo);
    }


}
