package com.garravo.xm.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garravo.xm.R;

/**
 * Footer row of the recycler lists (layout recycler_footer_view): a small progress bar and a
 * state text.
 */
public class FooterViewHolder extends RecyclerView.ViewHolder {

    public ProgressBar pb_footer;
    public TextView tv_footer;

    public FooterViewHolder(View itemView) {
        super(itemView);
        pb_footer = (ProgressBar) itemView.findViewById(R.id.pb_footer);
        tv_footer = (TextView) itemView.findViewById(R.id.tv_footer);
    }
}
