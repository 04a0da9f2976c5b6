/*
 * Fills a RecyclerView with news items in three layouts (single cover, video cover and three
 * covers), plus an optional header and a loading footer. getItemViewType picks a type code from
 * the position, BEHAVIOR_MODE and the item's own getType. onCreateViewHolder turns that code into
 * a holder, and onBindViewHolder switches on the same code to fill it. Item text and covers come
 * from getItems() at getIndex(position), and the footer follows the base class's mState.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import com.garravo.xm.bean.HomeExpendInfo;
import com.garravo.xm.util.ImageLoader;

public class HotNewsListAdapter extends BaseRecyclerAdapter<HomeExpendInfo.MainNews> {

    /**
     * Created once from mContext in the constructor and shared by every cover load in
     * onBindViewHolder.
     */
    private RequestManager reqManager;

    public HotNewsListAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(mContext);
    }

    /**
     * Worked case with BEHAVIOR_MODE 3 and getItemCount() of 5: position 0 gives -1, position 4
     * gives -2, and positions 1 to 3 return mItems.get(position).getType(), which must be 0, 1 or
     * 2 to get a news holder below. With any mode other than 1, 2 or 3, every position is read
     * from mItems.
     */
    @Override
    public int getItemViewType(int position) {
        // -1: header view, -2: footer view, otherwise the news item's own type
        if (position == 0 && (BaseRecyclerAdapter.BEHAVIOR_MODE == 1 ||
                BaseRecyclerAdapter.BEHAVIOR_MODE == 3)) {
            return -1;
        } else if (position + 1 == getItemCount() && (BaseRecyclerAdapter.BEHAVIOR_MODE == 2 ||
                BaseRecyclerAdapter.BEHAVIOR_MODE == 3)) {
            return -2;
        } else {
            return mItems.get(position).getType();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any type other than 0, 1, 2, -1 and -2, and that null is what the method
        // then returns.
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        switch (viewType) {
            case 0:
                View singleImageView = layoutInflater.inflate(R.layout.item_hotnews_list_single_image, parent, false);
                holder = new SingleImageViewHolder(singleImageView);
                break;
            case 1:
                View videoImageView = layoutInflater.inflate(R.layout.item_hotnews_list_video_image, parent, false);
                holder = new VideoImageViewHolder(videoImageView);
                break;
            case 2:
                View multiImageView = layoutInflater.inflate(R.layout.item_hotnews_list_multi_image, parent, false);
                holder = new MultiImageViewHolder(multiImageView);
                break;
            // A header type needs onLoadingHeaderCallBack; without it this throws
            // IllegalArgumentException instead of returning no holder. The callback's holder
            // returns early, so it gets no tag and no click listener.
            case -1:
                if (onLoadingHeaderCallBack == null) {
                    throw new IllegalArgumentException("you have to impl the interface when using this viewType");
                }
                holder = onLoadingHeaderCallBack.onCreateHeaderHolder(parent);
                return holder;
            // The footer also returns early, so only the three news row types receive
            // onClickListener.
            case -2:
                View footerView = mInflater.inflate(R.layout.recycler_footer_view, parent, false);
                holder = new FooterViewHolder(footerView);
                return holder;
            default:
                break;
        }
        // Each news row's view is tagged with its own holder and given the shared onClickListener
        // from the base class.
        if (null != holder) {
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(onClickListener);
        }
        return holder;
    }

    /**
     * Returns null; holders for this adapter are built in the overridden onCreateViewHolder
     * instead.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int type) {
        return null;
    }

    /**
     * Left empty because onBindViewHolder is overridden and binds every type itself.
     */
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, HomeExpendInfo.MainNews item, int position) {

    }

    /**
     * Switches on the holder's stored type instead of recomputing it from position. It reads the
     * item at getIndex(position) for each field, and covers load through ImageLoader.loadImage
     * with the shared reqManager.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                SingleImageViewHolder singleImageViewHolder = (SingleImageViewHolder) holder;
                setText(singleImageViewHolder.tv_item_hotnews_list_title,
                        getItems().get(getIndex(position)).getTitle());
                setText(singleImageViewHolder.tv_hotnews_scan_times,
                        getItems().get(getIndex(position)).getClick_num());
                ImageLoader.loadImage(reqManager, singleImageViewHolder.iv_hotnews_cover,
                        getItems().get(getIndex(position)).getCover());
                break;
            case 1:
                VideoImageViewHolder videoImageViewHolder = (VideoImageViewHolder) holder;
                setText(videoImageViewHolder.tv_hotnews_video_title,
                        getItems().get(getIndex(position)).getTitle());
                setText(videoImageViewHolder.tv_hotnews_scan_times,
                        getItems().get(getIndex(position)).getClick_num());
                ImageLoader.loadImage(reqManager, videoImageViewHolder.iv_hotnews_video_cover,
                        getItems().get(getIndex(position)).getCover());
                break;
            case 2:
                MultiImageViewHolder multiImageViewHolder = (MultiImageViewHolder) holder;
                setText(multiImageViewHolder.tv_hotnews_multi_title,
                        getItems().get(getIndex(position)).getTitle());
                setText(multiImageViewHolder.tv_hotnews_scan_times,
                        getItems().get(getIndex(position)).getClick_num());
                // The three covers come from getCover, getCover1 and getCover2, in that order.
                ImageLoader.loadImage(reqManager, multiImageViewHolder.iv_hotnews_multi_cover_1,
                        getItems().get(getIndex(position)).getCover());
                ImageLoader.loadImage(reqManager, multiImageViewHolder.iv_hotnews_multi_cover_2,
                        getItems().get(getIndex(position)).getCover1());
                ImageLoader.loadImage(reqManager, multiImageViewHolder.iv_hotnews_multi_cover_3,
                        getItems().get(getIndex(position)).getCover2());
                break;
            case -1:
                // At creation a missing callback throws, but here binding a header without a
                // callback is skipped silently.
                if (onLoadingHeaderCallBack != null)
                    onLoadingHeaderCallBack.onBindHeaderHolder(holder, position);
                break;
            case -2:
                FooterViewHolder fvh = (FooterViewHolder) holder;
                // Made visible first so that a footer hidden under state 5 shows again when the
                // holder is reused under another state.
                fvh.itemView.setVisibility(View.VISIBLE);
                switch (mState) {
                    // State 1 clears the text and hides the spinner. States 3 and 7 show the
                    // network and load error strings. States 2 and 8 show the loading string with
                    // the spinner, and 6 shows the refreshing string without it. State 5 hides the
                    // whole footer, and any other state keeps what the view last held.
                    case 1:
                        fvh.tv_footer.setText("");
                        fvh.pb_footer.setVisibility(View.GONE);
                        break;
                    case 3:
                        fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_network_error));
                        fvh.pb_footer.setVisibility(View.GONE);
                        break;
                    case 5:
                        fvh.itemView.setVisibility(View.GONE);
                        break;
                    case 7:
                        fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_load_error));
                        fvh.pb_footer.setVisibility(View.GONE);
                        break;
                    case 2:
                    case 8:
                        fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_loading));
                        fvh.pb_footer.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        fvh.tv_footer.setText(mContext.getResources().getString(R.string.state_refreshing));
                        fvh.pb_footer.setVisibility(View.GONE);
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Writes and shows the text only when it is non-null and non-empty. Otherwise the view keeps
     * the text and visibility it already had, which for a recycled holder is the previous item's.
     */
    public void setText(TextView tv, String text) {
        if (!TextUtils.isEmpty(text)) {
            tv.setText(text);
            tv.setVisibility(View.VISIBLE);
        }
    }

    public static class SingleImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_item_hotnews_list_title)
        TextView tv_item_hotnews_list_title;
        @Bind(R.id.tv_hotnews_scan_times)
        TextView tv_hotnews_scan_times;
        @Bind(R.id.tv_hotnews_time)
        TextView tv_hotnews_time;
        @Bind(R.id.iv_hotnews_cover)
        ImageView iv_hotnews_cover;

        public SingleImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Its view count and time fields reuse the single-image field names but bind to video ids.
     */
    public static class VideoImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_hotnews_video_title)
        TextView tv_hotnews_video_title;
        @Bind(R.id.iv_hotnews_video_cover)
        ImageView iv_hotnews_video_cover;
        @Bind(R.id.tv_hotnews_video_scan_times)
        TextView tv_hotnews_scan_times;
        @Bind(R.id.tv_hotnews_video_time)
        TextView tv_hotnews_time;

        public VideoImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Three cover views plus title, view count and time, for a row that shows several images.
     */
    public static class MultiImageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_hotnews_multi_title)
        TextView tv_hotnews_multi_title;
        @Bind(R.id.iv_hotnews_multi_cover_1)
        ImageView iv_hotnews_multi_cover_1;
        @Bind(R.id.iv_hotnews_multi_cover_2)
        ImageView iv_hotnews_multi_cover_2;
        @Bind(R.id.iv_hotnews_multi_cover_3)
        ImageView iv_hotnews_multi_cover_3;
        @Bind(R.id.tv_hotnews_multi_scan_times)
        TextView tv_hotnews_scan_times;
        @Bind(R.id.tv_hotnews_multi_time)
        TextView tv_hotnews_time;

        public MultiImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
