/*
 * Shows a RecyclerView list of chapter resources as cards with a cover, a view count, a page label
 * and AR or transfer markers. BaseRecyclerAdapter calls onCreateDefaultViewHolder to inflate an
 * item and bind its views into a ChapterContentViewHold, then onBindDefaultViewHolder to fill that
 * holder from one SChapterContent. Remote covers load through one Glide RequestManager made in the
 * constructor. A cover tap goes to the listener from setOnChapterContentClickListener, and the
 * transfer icon passes the resource to Utils.transforResource.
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
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TLog;
import com.garravo.xm.util.Utils;

public class NewChapterListContentAdapter extends BaseRecyclerAdapter<SChapterContent> {

    private ChapterListContentAdapter.OnChapterContentClickListener contentClickListener;
    private RequestManager reqManager;
    /**
     * Reassigned by every onCreateDefaultViewHolder call, so it refers only to the most recently
     * inflated item view.
     */
    private View itemView;

    public NewChapterListContentAdapter(Context context) {
        super(context, 0);
        this.reqManager = Glide.with(this.mContext);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the item the RecyclerView's layout params
        // without adding it; RecyclerView attaches the view itself.
        itemView= LayoutInflater.from(mContext).inflate(R.layout.item_new_chapter_content,
                parent, false);
        return new ChapterContentViewHold(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final SChapterContent item, int position) {
        ChapterContentViewHold viewHold = (ChapterContentViewHold) holder;
        viewHold.tv_resource_name.setText(item.getMatchPicName());
        viewHold.tv_scan_times.setText(item.getRead_num() + "");
        // Only a non-zero page shows the label: page 12 gives visible text containing 12, while
        // page 0 sets INVISIBLE, which hides the text but keeps its space.
        if(!StringUtils.isEmpty(item.getRes_page()+"") && item.getRes_page() != 0){
            viewHold.tv_resource_location.setVisibility(View.VISIBLE);
            viewHold.tv_resource_location.setText("第" + item.getRes_page() + "页");
        }else{
            viewHold.tv_resource_location.setVisibility(View.INVISIBLE);
        }

        // AR rows load design_pic as the cover, showing the placeholder while loading and on
        // failure, and hide the transfer icon.
        if(item.getResModel() == 2){//AR
            viewHold.iv_transfer_resource.setVisibility(View.GONE);
            viewHold.iv_ar_tag.setVisibility(View.VISIBLE);
            reqManager.load(item.getDesign_pic())
                    .error(R.mipmap.img_shuzhanweitu)
                    .placeholder(R.mipmap.img_shuzhanweitu)
                    .into(viewHold.iv_resource_cover);
            viewHold.iv_resource_gradient.setImageResource(R.drawable.img_ar_gradient);
        }else{//普通
            // Non-AR rows show the transfer icon unless the logged-in user's is_openDZXY flag is
            // 0; any other value counts as enabled.
            if(AppContext.getInstance().getLoginUser().getIs_openDZXY() == 0){
                //未开通
                viewHold.iv_transfer_resource.setVisibility(View.GONE);
            }else{
                //已开通
                viewHold.iv_transfer_resource.setVisibility(View.VISIBLE);
            }
            viewHold.iv_ar_tag.setVisibility(View.GONE);
            viewHold.iv_resource_gradient.setImageResource(R.drawable.img_normal_gradient);
            // Cancels any Glide request still bound to this recycled ImageView; without it an
            // earlier AR or video load could finish later and overwrite the static icon set below.
            Glide.clear(viewHold.iv_resource_cover);
            // Each listed res_type sets its own drawable; any other value, such as 3 or 8, clears
            // the cover so a recycled view keeps no old image.
            switch (item.getRes_type()){
                case 1:
                    viewHold.iv_resource_cover.setImageResource(R.drawable.img_audio);
                    break;
                case 4:
                    viewHold.iv_resource_cover.setImageResource(R.drawable.img_excel);
                    break;
                case 5:
                    viewHold.iv_resource_cover.setImageResource(R.drawable.img_h5);
                    break;
                case 9:
                    viewHold.iv_resource_cover.setImageResource(R.drawable.img_pdf);
                    break;
                case 6:
                    viewHold.iv_resource_cover.setImageResource(R.drawable.img_ppt);
                    break;
                case 2:
                    // Video rows load design_pic as a thumbnail when it is non-empty, else use the
                    // static video drawable.
                    if(StringUtils.isEmpty(item.getDesign_pic())){
                        viewHold.iv_resource_cover.setImageResource(R.drawable.img_video);
                    }else{
                        reqManager.load(item.getDesign_pic())
                                .placeholder(R.drawable.img_lshipin)
                                .error(R.drawable.img_lshipin)
                                .into(viewHold.iv_resource_cover);
                    }
                    break;
                case 7:
                    viewHold.iv_resource_cover.setImageResource(R.drawable.img_word);
                    break;
                default:
                    viewHold.iv_resource_cover.setImageDrawable(null);
                    break;
            }
        }

        // Set on every bind so each handler captures the current item; the null check runs at tap
        // time, so a listener set after binding still gets taps.
        viewHold.iv_resource_cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(contentClickListener != null){
                    contentClickListener.onContentClick(item);
                }
            }
        });

        viewHold.iv_transfer_resource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TLog.log(getClass().getName(),"iv_transfer_resource =======");
                // Type and id are sent as strings: res_type 2 and resourceId 15 become "2" and
                // "15", along with res_url.
                Utils.transforResource(mContext,"dzxy/sendResource",item.getRes_type()+"",item.getRes_url(),item.getResourceId()+"");
            }
        });
    }

    public static final class ChapterContentViewHold extends RecyclerView.ViewHolder{

        @Bind(R.id.card_view_resource)
        CardView card_view_resource;

        @Bind(R.id.iv_resource_cover)
        ImageView iv_resource_cover;

        @Bind(R.id.iv_resource_gradient)
        ImageView iv_resource_gradient;

        @Bind(R.id.tv_scan_times)
        TextView tv_scan_times;

        @Bind(R.id.iv_ar_tag)
        ImageView iv_ar_tag;

        @Bind(R.id.tv_resource_name)
        TextView tv_resource_name;

        @Bind(R.id.tv_resource_location)
        TextView tv_resource_location;

        @Bind(R.id.iv_transfer_resource)
        ImageView iv_transfer_resource;

        public ChapterContentViewHold(View itemView) {
            super(itemView);
            // Fills the @Bind fields from itemView; onBindDefaultViewHolder reads them right after
            // creation, so this must run here.
            ButterKnife.bind(this,itemView);
        }
    }

    public ChapterListContentAdapter.OnChapterContentClickListener getOnChapterContentClickListener() {
        return contentClickListener;
    }

    public void setOnChapterContentClickListener(ChapterListContentAdapter.OnChapterContentClickListener onChapterContentClickListener) {
        this.contentClickListener = onChapterContentClickListener;
    }

    public interface OnChapterContentClickListener{
        void onContentClick(SChapterContent item);
    }
}
