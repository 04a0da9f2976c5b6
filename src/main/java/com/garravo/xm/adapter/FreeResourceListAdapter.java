/*
 * Shows chapter contents as free resource cards in a RecyclerView, each with a name and a cover
 * loaded by Glide. Tapping a card passes its SChapterContent to the listener set through
 * setFreeResourceClickListener. Without a listener, taps do nothing. The holder's views are bound
 * by Butter Knife when the holder is created.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.student.SChapterContent;

public class FreeResourceListAdapter extends BaseRecyclerAdapter<SChapterContent> {

    private FreeResourceClickListener contentClickListener;

	public FreeResourceListAdapter(Context context) {
		super(context, 0);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent,
                                                                int viewType) {
		// Inflated with attachToRoot false, so the parent's layout params apply and the
		// RecyclerView attaches the row itself.
		View rootView = LayoutInflater.from(mContext).inflate(R.layout.item_free_resource, parent, false);
		FreeResourceViewHolder holder = new FreeResourceViewHolder(rootView);
		return holder;
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder,
                                           final SChapterContent item, int position) {
		final FreeResourceViewHolder freeResourceViewHolder = (FreeResourceViewHolder) holder;
		freeResourceViewHolder.tv_free_resource_name.setText(item.getMatchPicName());
        // Glide loads the design image URL into the cover view.
        Glide.with(mContext).load(item.getDesign_pic()).into(freeResourceViewHolder.iv_free_resource_cover);

        // The listener captures this row's item and is attached again on each bind, so a recycled
        // card reports its current item.
        freeResourceViewHolder.card_view_free_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter work before any listener is set.
                if (contentClickListener != null) {
                    contentClickListener.onContentClick(item);
                }
            }
        });
	}

    /**
     * Returns the current listener, which may be null.
     */
    public FreeResourceClickListener geFreeResourceClickListener() {
        return contentClickListener;
    }

    public interface FreeResourceClickListener{
        void onContentClick(SChapterContent bookChapterContentEntity);
    }

    public void setFreeResourceClickListener(FreeResourceClickListener onChapterContentClickListener) {
        this.contentClickListener = onChapterContentClickListener;
    }

    static final class FreeResourceViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_view_free_resource) CardView card_view_free_resource;
        @Bind(R.id.iv_free_resource_cover) ImageView iv_free_resource_cover;
        @Bind(R.id.tv_free_resource_name) TextView tv_free_resource_name;
        public FreeResourceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

}
