/*
 * Shows recommended book covers from the main page content in a RecyclerView, one image per card.
 * The base adapter calls onCreateDefaultViewHolder to inflate a card. onBindDefaultViewHolder then
 * loads the cover into the image that ButterKnife bound.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.MainPageContent;

public class RecommondBookAdapter extends BaseRecyclerAdapter<MainPageContent.RecBookList> {

	private Context context;//全局上下文

	public RecommondBookAdapter(Context context) {
		super(context, 0);
		this.context = context;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_recycler_book_recommond, parent, false);
		BookViewHolder bookViewHolder = new BookViewHolder(view);
		return bookViewHolder;
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, MainPageContent.RecBookList item, int position) {
		BookViewHolder bookViewHolder = (BookViewHolder) holder;
		// Glide decodes the cover at 300 by 152 pixels. It shows the same drawable while the image
		// loads and on failure.
		Glide.with(context).load(item.getCover_pic()).placeholder(R.drawable.img_shujituijian).error(R.drawable.img_shujituijian).override(300,152).into(bookViewHolder.ivBookCover);
	}

	public static class BookViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.iv_book_cover)
		ImageView ivBookCover;

		public BookViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this,itemView);
		}
	}
}
