/*
 * Binds news entries from the main page content into a RecyclerView, one card per entry with a
 * cover, a title and a summary. The base adapter calls onCreateDefaultViewHolder to inflate a card
 * and onBindDefaultViewHolder to fill it. NewestHolder gets its views through ButterKnife when it
 * is constructed.
 */
package com.garravo.xm.adapter;

import android.content.Context;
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
import com.garravo.xm.bean.MainPageContent;

public class NewestAdapter extends BaseRecyclerAdapter<MainPageContent.NewsList> {

	private Context context;//全局上下文

	public NewestAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_newest, parent, false);
		NewestHolder holder = new NewestHolder(view);
		return holder;
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MainPageContent.NewsList item, int position) {
		NewestHolder newestHolder = (NewestHolder) holder;
		// Glide decodes the cover at 250 by 123 pixels. It shows the same drawable while the image
		// loads and when loading fails.
		Glide.with(context).load(item.getCover()).placeholder(R.drawable.img_shujituijian).error(R.drawable.img_shujituijian).override(250, 123).into(newestHolder.ivCover);
		newestHolder.tvTitle.setText(item.getTitle());
		// Appending an empty string makes sure setText receives a string.
		newestHolder.tvSubTitle.setText(item.getSummary() + "");
	}

	public static class NewestHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.iv_newest_cover)
		ImageView ivCover;
		@Bind(R.id.tv_newest_title)
		TextView tvTitle;
		@Bind(R.id.tv_newest_sub_title)
		TextView tvSubTitle;

		public NewestHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields from itemView; they stay null until this runs.
			ButterKnife.bind(this,itemView);
		}
	}
}
