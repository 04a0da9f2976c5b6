/*
 * Shows recommended resources in a RecyclerView, each with a cover image, a title and a label for
 * its resource type. The constructor makes one Glide RequestManager tied to the given context, and
 * every cover load uses it. The base adapter creates holders with its inflater and binds each
 * Recommend through onBindDefaultViewHolder.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.Recommend;
import com.garravo.xm.util.ImageLoader;

public class RecommendListAdapter extends BaseRecyclerAdapter<Recommend> {

	private RequestManager requestManager;

	public RecommendListAdapter(Context context) {
		super(context, 0);
		// Creating the manager once saves a Glide.with lookup for each bound row.
		requestManager = Glide.with(context);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
		return new RecommendListViewHolder(mInflater.inflate(R.layout.item_main_recommend,parent,false));
	}

	@Override
	protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Recommend item, int position) {
		RecommendListViewHolder viewHolder =(RecommendListViewHolder)holder;
		// ImageLoader receives the placeholder drawable to use for the cover.
		ImageLoader.loadImage(requestManager,viewHolder.ivRecommendCover,item.getRecommendCover(), R.drawable.img_home_page_resource_placeholder);
		viewHolder.tvRecommendResourceName.setText(item.getRecommendTitle());
		// Sub-types 1 to 7 and 9 each set a type label. Other values reach default and clear
		// the label.
		switch (item.getRecommendSubType()) {
			case 1:
				viewHolder.tvRecommendResourceTypeName.setText("MP3资源");
				break;
			case 2:
				viewHolder.tvRecommendResourceTypeName.setText("视频资源");
				break;
			case 3:
				viewHolder.tvRecommendResourceTypeName.setText("AR资源");
				break;
			case 4:
				viewHolder.tvRecommendResourceTypeName.setText("EXCEL资源");
				break;
			case 5:
				viewHolder.tvRecommendResourceTypeName.setText("H5资源");
				break;
			case 6:
				viewHolder.tvRecommendResourceTypeName.setText("PPT资源");
				break;
			case 7:
				viewHolder.tvRecommendResourceTypeName.setText("WORD资源");
				break;
			case 9:
				viewHolder.tvRecommendResourceTypeName.setText("PDF资源");
				break;
			default:
				viewHolder.tvRecommendResourceTypeName.setText("");
				break;
		}
	}

	static class RecommendListViewHolder extends RecyclerView.ViewHolder {
		@Bind(R.id.iv_recommend_cover)
		ImageView ivRecommendCover;
		@Bind(R.id.tv_recommend_resource_name)
		TextView tvRecommendResourceName;
		@Bind(R.id.tv_recommend_resource_type_name)
		TextView tvRecommendResourceTypeName;

		public RecommendListViewHolder(View itemView) {
			super(itemView);
			// Fills the annotated fields from itemView; they stay null until this runs.
			ButterKnife.bind(this,itemView);
		}
	}
}
