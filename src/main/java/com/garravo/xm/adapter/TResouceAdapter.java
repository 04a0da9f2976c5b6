/*
 * Shows ResourceChapter items as numbered grid cells in a RecyclerView. The base adapter calls
 * onCreateDefaultViewHolder to inflate a cell, and ButterKnife fills the cell's holder with its
 * rank and name views. It then calls onBindDefaultViewHolder to fill them in. The rank label and
 * the background come from the cell's position, so only the name depends on the chapter item.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.ResourceChapter;

public class TResouceAdapter extends BaseRecyclerAdapter<ResourceChapter> {
    private RequestManager reqManager;

    public TResouceAdapter(Context context) {
        super(context, 2);
        reqManager = Glide.with(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_course_resource_grid, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final ResourceChapter item, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The label counts from one, so position 2 gives 第3章.
        viewHolder.tvRank.setText("第" + (position + 1) + "章");
        viewHolder.tvName.setText(item.getName());
        // Backgrounds cycle every seven cells, so position 8 gives 8 % 7 = 1 and the second image.
        // Every case sets a background, so a recycled cell never keeps the previous cell's image.
        switch (position % 7){
            case 0:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_01);
                break;
            case 1:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_02);
                break;
            case 2:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_03);
                break;
            case 3:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_04);
                break;
            case 4:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_05);
                break;
            case 5:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_06);
                break;
            case 6:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_07);
                break;
            default:
                viewHolder.itemView.setBackgroundResource(R.mipmap.ic_module_bg_01);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_rank)
        TextView tvRank;
        @Bind(R.id.tv_name)
        TextView tvName;

        ViewHolder(View view) {
            super(view);
            // Fills tvRank and tvName from the inflated cell before any bind call reads them.
            ButterKnife.bind(this, view);
        }
    }
}
