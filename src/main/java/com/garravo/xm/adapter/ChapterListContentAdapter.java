/*
 * Shows a chapter's resources in a RecyclerView, where each row is either an AR resource (resModel
 * 2) or a common resource. Taps on common rows go to an optional listener, while taps on AR rows
 * start the ARScan activity directly. Both kinds share one item_chapter_content row whose AR and
 * common parts are switched on each bind. An AR header appears over position 0 when that row is
 * AR, and a common header appears over one common row. The common header depends on isFirstVisible
 * and resUrl, which carry state from one bind call to the next, so its placement depends on the
 * order in which rows are bound.
 */
package com.garravo.xm.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.R;
import com.garravo.xm.ar.ARScan;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.student.SChapterContent;

/**
 * 教材详情章节列表Adapter
 */

public class ChapterListContentAdapter extends BaseRecyclerAdapter<SChapterContent> {

    private RequestManager reqManager;
    private ChapterListContentAdapter.OnChapterContentClickListener contentClickListener;

    /**
     * Stays true until a common row is bound. An AR row at position 0 sets it back to true, which
     * lets the next common row take the common header.
     */
    private boolean isFirstVisible = true;
    /**
     * Holds the res_url of the common row that took the common header. Once it is non-empty, a row
     * shows that header only if its res_url equals this value. Nothing in this class clears it.
     */
    private String resUrl = "";
    /**
     * Holds only the most recently inflated row, since each call to onCreateDefaultViewHolder
     * overwrites it.
     */
    private View itemView;

    public ChapterListContentAdapter(Context context) {
        super(context, 0);
        this.reqManager = Glide.with(mContext);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_chapter_content,parent,false);
        return new ChapterListContentAdapter.ChapterContentViewHold(itemView);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final SChapterContent chapterContent, final int position) {
        ChapterListContentAdapter.ChapterContentViewHold chapterContentViewHold = (ChapterListContentAdapter.ChapterContentViewHold) holder;
        // Backgrounds are reset on every bind because holders are recycled between AR and common
        // rows: opaque white behind the AR part and fully transparent behind the common part.
        chapterContentViewHold.arLayout.setBackgroundColor(0xFFFFFFFF);
        chapterContentViewHold.commenLayout.setBackgroundColor(0x00FFFFFF);
        if (chapterContent.getResModel()==2){
            chapterContentViewHold.arLayout.setVisibility(View.VISIBLE);
            chapterContentViewHold.tvCommon.setVisibility(View.GONE);
            // Only an AR row at position 0 shows the AR header and the spacer.
            if (position==0){
                isFirstVisible = true;
                chapterContentViewHold.viewEmpty.setVisibility(View.VISIBLE);
                chapterContentViewHold.tvAr.setVisibility(View.VISIBLE);
            }else {
                chapterContentViewHold.tvAr.setVisibility(View.GONE);
                chapterContentViewHold.viewEmpty.setVisibility(View.GONE);
            }
            chapterContentViewHold.commenLayout.setVisibility(View.GONE);
            Glide.with(mContext).load(chapterContent.getMatchPicUrl()).error(R.mipmap.img_shuzhanweitu).placeholder(R.mipmap.img_shuzhanweitu).into(chapterContentViewHold.ivmatchPic);
            chapterContentViewHold.tvPicName.setText(chapterContent.getMatchPicName());
            chapterContentViewHold.tvYeMa.setText(chapterContent.getRes_page()+"");
            // Unlike common rows, the AR count is shown raw, with no 999+ cap.
            chapterContentViewHold.tvDownLoadTimes.setText(chapterContent.getRead_num()+"");
            //点击事件
            chapterContentViewHold.arLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extra carries getPicName, not the getMatchPicName shown in the row.
                    Intent intent = new Intent(mContext, ARScan.class);
                    intent.putExtra("PIC_NAME",chapterContent.getPicName());
                    mContext.startActivity(intent);
                }
            });
        }else {
            Log.i("ChapterContentAdapter","==========:"+isFirstVisible+",url:"+resUrl+",resurl:"+chapterContent.getRes_url());
            chapterContentViewHold.tvAr.setVisibility(View.GONE);
            // Trace for rows AR, AR, common with url a, common with url b, bound in order.
            // Position 0 sets isFirstVisible to true. Position 2 finds resUrl empty and
            // isFirstVisible true, so it shows the header and stores a. Position 3 then compares b
            // with a and hides the header. Rebinding position 2 later still shows it because its
            // url matches.
            if (resUrl!=null &&!resUrl.isEmpty()){
                Log.i("ChapterContentAdapter","==========22222222");
                // getRes_url must be non-null here, since equals is called on it.
                if (chapterContent.getRes_url().equals(resUrl)){
                    chapterContentViewHold.viewEmpty.setVisibility(View.VISIBLE);
                    chapterContentViewHold.tvCommon.setVisibility(View.VISIBLE);
                    isFirstVisible = false;
                }else {
                    chapterContentViewHold.tvCommon.setVisibility(View.GONE);
                    chapterContentViewHold.viewEmpty.setVisibility(View.GONE);
                }
            }else {
                Log.i("ChapterContentAdapter","==========1111111");
                // With no stored url, the row at position 0, or the first common row bound after
                // it, takes the header and records its url.
                if (position==0){
                    chapterContentViewHold.viewEmpty.setVisibility(View.VISIBLE);
                    chapterContentViewHold.tvCommon.setVisibility(View.VISIBLE);
                    resUrl = chapterContent.getRes_url();
                }else if (isFirstVisible){
                    chapterContentViewHold.viewEmpty.setVisibility(View.VISIBLE);
                    chapterContentViewHold.tvCommon.setVisibility(View.VISIBLE);
                    resUrl = chapterContent.getRes_url();
                }else {
                    chapterContentViewHold.tvCommon.setVisibility(View.GONE);
                    chapterContentViewHold.viewEmpty.setVisibility(View.GONE);
                }
            }
            // Cleared after each common row, so once the header is taken, later rows rely only on
            // the resUrl comparison.
            isFirstVisible = false;
            chapterContentViewHold.arLayout.setVisibility(View.GONE);
            chapterContentViewHold.commenLayout.setVisibility(View.VISIBLE);
            chapterContentViewHold.viewDivider.setVisibility(View.VISIBLE);
            // A null or empty match name sets an empty title, so a recycled row does not keep an
            // earlier title.
            if (chapterContent.getMatchPicName() != null && !chapterContent.getMatchPicName().isEmpty()){
                chapterContentViewHold.chapterName.setText(chapterContent.getMatchPicName());
            }else {
                chapterContentViewHold.chapterName.setText("");
            }
            // Counts at or below zero show 0, and counts of 1000 or more show 999+. For example,
            // 1500 reads 999+ and 42 reads 42.
            if (chapterContent.getRead_num()<=0){
                chapterContentViewHold.tvScanTimes.setText("0");
            }else if (chapterContent.getRead_num()<1000){
                chapterContentViewHold.tvScanTimes.setText(chapterContent.getRead_num()+"");
            }else {
                chapterContentViewHold.tvScanTimes.setText("999+");
            }
            // Types 3 and 4 share the spreadsheet icon. Any value outside 1 to 7 leaves whatever
            // icon the view already had.
            switch (chapterContent.getRes_type()){
                case 1://音频
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_audio);
                    break;
                case 2://视频
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_video);
                    break;
                case 3:
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_excel);
                    break;
                case 4:
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_excel);
                    break;
                case 5:
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_html);
                    break;
                case 6:
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_ppt);
                    break;
                case 7:
                    chapterContentViewHold.chapterType.setImageResource(R.mipmap.ic_word);
                    break;

            }
            // The listener is read at tap time, so it may be set or replaced after binding; a null
            // listener makes the tap do nothing.
            chapterContentViewHold.commenLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentClickListener!=null){
                        contentClickListener.onContentClick(chapterContent);
                    }
                }
            });
        }
    }

    /**
     * The fields are package-private so the binder in the same package can assign them. One holder
     * carries both the common views and the AR views.
     */
    public static final class ChapterContentViewHold extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView chapterName;//章节名
        @Bind(R.id.iv_type)
        ImageView chapterType;//资源类型
        @Bind(R.id.ll_chapter_content)
        RelativeLayout commenLayout;
        @Bind(R.id.tv_scan_times)
        TextView tvScanTimes;
        //ARlayout
        @Bind(R.id.rl_ar_layout)
        RelativeLayout arLayout;
        @Bind(R.id.iv_match_pic)
        ImageView ivmatchPic;
        @Bind(R.id.tv_pic_name)
        TextView tvPicName;
        @Bind(R.id.tv_yema)
        TextView tvYeMa;
        @Bind(R.id.tv_ar_download_times)
        TextView tvDownLoadTimes;
        @Bind(R.id.tv_open)
        TextView tvOpen;
        @Bind(R.id.tv_download)
        TextView tvDownLoad;
        @Bind(R.id.view_divider)
        View viewDivider;
        @Bind(R.id.tv_ar_resource)
        TextView tvAr;

        @Bind(R.id.tv_common_resource)
        TextView tvCommon;
        @Bind(R.id.view_empty_divider)
        View viewEmpty;
        public ChapterContentViewHold(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public interface OnChapterContentClickListener {
        void onContentClick(SChapterContent chapterContent);
    }
    public ChapterListContentAdapter.OnChapterContentClickListener getOnChapterContentClickListener() {
        return contentClickListener;
    }

    public void setOnChapterContentClickListener(ChapterListContentAdapter.OnChapterContentClickListener onChapterContentClickListener) {
        this.contentClickListener = onChapterContentClickListener;
    }

}
