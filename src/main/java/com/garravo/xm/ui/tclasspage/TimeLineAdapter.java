/*
 * Renders a class-space timeline in a RecyclerView, one row per TClassInfoList entry, with day and
 * time labels, a year header where the year changes, and a body chosen by message type: text, file
 * cards, a link, a photo strip, or text with photos. getItemViewType asks TimeLineView for a type
 * from the row's position and the item count. onCreateDefaultViewHolder passes that type to the
 * holder so its line is set once, and onBindDefaultViewHolder fills each recycled holder for its
 * item. Tapping a file opens a player or viewer activity by file type, and tapping a photo opens a
 * full-screen preview built in the shared mThumbViewInfoList. The context must be a
 * TClassSpaceActivity, because the preview is started from it.
 */
package com.garravo.xm.ui.tclasspage;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garravo.xm.AppConfig;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseRecyclerAdapter;
import com.garravo.xm.bean.TClassInfoList;
import com.garravo.xm.bean.student.SChapterContent;
import com.garravo.xm.ui.AudioPlayerActivity;
import com.garravo.xm.ui.LocalReadFileActivity;
import com.garravo.xm.ui.OldPlayVideoActivity;
import com.garravo.xm.ui.PDFViewActivity;
import com.garravo.xm.ui.PhotosActivity;
import com.garravo.xm.ui.ResourceLoadWebActivity;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;

public class TimeLineAdapter extends BaseRecyclerAdapter<TClassInfoList> {

    private View itemView;
    /**
     * The cast throws ClassCastException unless the context passed in is a TClassSpaceActivity, so
     * this adapter can only be created from that screen.
     */
    public TimeLineAdapter(Context context) {
        super(context, 0);
        activity = (TClassSpaceActivity) context;
    }

    /**
     * RecyclerView only reuses a holder for rows with the same view type, so the line that
     * initLine draws in the holder constructor stays right for every row that holder is later
     * bound to.
     */
    @Override
    public int getItemViewType(int position) {
        TLog.log("TimeLine","getItemViewType position:"+position+",getTimeLineViewType:"+TimeLineView.getTimeLineViewType(position,getItemCount()));
        return TimeLineView.getTimeLineViewType(position,getItemCount());
    }

    /**
     * Each holder is inflated from item_timeline, and its line is set from viewType once. The
     * first holder's message text colors are kept in mDefaultMessageColor so that text rows can
     * restore them after link or text-and-photo rows recolored a recycled holder.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.item_timeline, parent, false);
        TimeLineViewHolder newHolder = new TimeLineViewHolder(itemView, viewType);
        if (mDefaultMessageColor == null) {
            mDefaultMessageColor = newHolder.mMessage.getTextColors();
        }
        return newHolder;
    }

    /**
     * Binds one item: marker, the divider under the title, an optional year header, day and time
     * labels, then the body for its message type. getAddTime must parse as a long for this item
     * and for the previous one, or Long.parseLong throws NumberFormatException.
     */
    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, TClassInfoList item, final int position) {
        TimeLineViewHolder viewHolder = (TimeLineViewHolder) holder;
        viewHolder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker), ContextCompat.getColor(mContext, R.color.colorTimeLine));

        // Only the first row shows the line under the title; the else branch hides it again when a
        // recycled holder moves to a later row.
        if (position == 0) {
            viewHolder.iv_line_below_title.setVisibility(View.VISIBLE);
        }
        else {
            viewHolder.iv_line_below_title.setVisibility(View.GONE);
        }
        // The year header appears only when this item's year string differs from the previous
        // item's. For example, if item 3 falls in a different year than item 2, row 3 shows its
        // own year followed by 年. Row 0 never shows a header.
        if (position > 0) {
            if (!StringUtils.millisToDataY(Long.parseLong(getItem(position-1).getAddTime())).equals(StringUtils.millisToDataY(Long.parseLong(getItem(position).getAddTime())))) {
                viewHolder.tv_time_tip.setVisibility(View.VISIBLE);
                viewHolder.tv_time_tip.setText(StringUtils.millisToDataY(Long.parseLong(getItem(position).getAddTime())) + "年");
            }
            else {
                viewHolder.tv_time_tip.setVisibility(View.GONE);
            }
        }
        else {
            viewHolder.tv_time_tip.setVisibility(View.GONE);
        }

        viewHolder.mDateDay.setVisibility(View.VISIBLE);
        viewHolder.mDateDay.setText(StringUtils.millisToDataMD(Long.parseLong(item.getAddTime())));
        viewHolder.mDateHour.setVisibility(View.VISIBLE);
        viewHolder.mDateHour.setText(StringUtils.millisToDataHM(Long.parseLong(item.getAddTime())));
        // Holders are recycled, so the photo and document strips are emptied and the message-area
        // click listener is removed before the body is rebuilt. Without this, a row would keep the
        // thumbnails, cards or link action of the item it showed before.
        viewHolder.ll_class_photo.removeAllViews();
        viewHolder.ll_class_document.removeAllViews();
        viewHolder.ll_class_message.setOnClickListener(null);
        // Message types are 0 text, 1 files, 2 link, 3 photos and 4 text with photos; any other
        // value gets only the reset above.
        switch (item.getMessageType()) {
            case 0:   //文本
                viewHolder.mMessage.setVisibility(View.VISIBLE);
                // Restores the color captured from the first holder, because types 2 and 4 recolor
                // mMessage and this holder may have shown one of them before.
                viewHolder.mMessage.setTextColor(mDefaultMessageColor);
                viewHolder.mMessageTitle.setVisibility(View.VISIBLE);
                viewHolder.mMessage.setText(StringUtils.isEmpty(item.getContent())?"":item.getContent());  //内容
                viewHolder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());  //标题
                break;
            case 1:  //文件
                viewHolder.mMessage.setVisibility(View.GONE);
                viewHolder.mMessageTitle.setVisibility(View.GONE);
                viewHolder.ll_class_photo.setVisibility(View.GONE);
                viewHolder.ll_class_document.setVisibility(View.VISIBLE);  //资源文件
                // Each file becomes an inflated card 86 by 63 dp with a 5 dp top margin, added to
                // ll_class_document in list order; an empty file list leaves the strip empty.
                if (item.getFiles().size()>0) {
                    for (int i = 0; i < item.getFiles().size(); i++) {
                        View view = LayoutInflater.from(mContext).inflate(R.layout.class_sapce_resource_item,null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)TDevice.dpToPixel(86), (int)TDevice.dpToPixel(63));
                        params.setMargins(0,(int)TDevice.dpToPixel(5),0,0);
                        view.setLayoutParams(params);
                        ImageView iv_resource_cover = (ImageView)view.findViewById(R.id.iv_resource_cover);
                        TextView tv_resource_name = (TextView)view.findViewById(R.id.tv_resource_name);
                        final TClassInfoList.ResourceInfo info = item.getFiles().get(i);
                        // The cover follows the file type code. Type 10 loads the file's own URL
                        // as the picture, and codes not listed here set no image on the freshly
                        // inflated cover.
                        switch (info.getType()) {
                            case 1:  //音频
                                iv_resource_cover.setImageResource(R.drawable.img_audio);
                                break;
                            case 2:  //视频
                                iv_resource_cover.setImageResource(R.drawable.img_lshipin);
                                break;
                            case 4:  //excel
                                iv_resource_cover.setImageResource(R.drawable.img_excel);
                                break;
                            case 6:  //ppt
                                iv_resource_cover.setImageResource(R.drawable.img_ppt);
                                break;
                            case 7:  //word
                                iv_resource_cover.setImageResource(R.drawable.img_word);
                                break;
                            case 9:  //pdf
                                iv_resource_cover.setImageResource(R.drawable.img_pdf);
                                break;
                            case 10:  //图片
                                ImageLoader.loadImage(reqManager,iv_resource_cover, info.getUrl(), "https://resources.example");
                                break;
                        }
                        tv_resource_name.setText(StringUtils.isEmpty(item.getFiles().get(i).getFileName())?"":item.getFiles().get(i).getFileName());
                        // A tap dispatches on the same type code. Type 1 plays audio through an
                        // SChapterContent that carries only the URL, 2 opens the video player with
                        // a URL extra, 4, 6 and 7 open LocalReadFileActivity, 9 opens the PDF
                        // viewer and 10 opens a single-image preview; any other code does nothing.
                        iv_resource_cover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (info.getType()) {
                                    case 1:  //音频
                                        SChapterContent sChapterContent = new SChapterContent();
                                        sChapterContent.setCollect(false);
                                        sChapterContent.setResourceId("");
                                        sChapterContent.setRes_url(info.getUrl());
                                        AudioPlayerActivity.showing(mContext,sChapterContent);
                                        break;
                                    case 2:  //视频
                                        Intent intent = new Intent(mContext, OldPlayVideoActivity.class);
                                        intent.putExtra("URL",info.getUrl());
                                        mContext.startActivity(intent);
                                        break;
                                    case 4:  //excel
                                        // The local path is the assets save path plus the file
                                        // name, the class id and the extension taken from the URL,
                                        // so a file name reused in another class gets a path that
                                        // includes that class's id.
                                        LocalReadFileActivity.show(mContext,info.getUrl(),info.getFileName(),AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 6:  //ppt
                                        LocalReadFileActivity.show(mContext,info.getUrl(),info.getFileName(),AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 7:  //word
                                        LocalReadFileActivity.show(mContext,info.getUrl(),info.getFileName(),AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 9:  //pdf
                                        PDFViewActivity.show(mContext,info.getUrl(),info.getFileName(),AppConfig.AR_SAVE_ASSETS_PATH + info.getFileName()+item.getClassId()+FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 10:  //图片
                                        PhotosActivity.showImagePreview(mContext,info.getUrl());
                                        break;
                                }
                            }
                        });
                        viewHolder.ll_class_document.addView(view);
                    }
                }
                break;
            case 2:  //URL
                viewHolder.mMessage.setVisibility(View.VISIBLE);
                viewHolder.mMessageTitle.setVisibility(View.VISIBLE);
                viewHolder.mMessage.setText(StringUtils.isEmpty(item.getContent())?"":item.getContent());  //内容
                viewHolder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());  //标题
                // Link rows show the content in white instead of the default color kept in
                // mDefaultMessageColor.
                viewHolder.mMessage.setTextColor(mContext.getResources().getColor(R.color.white));
                viewHolder.ll_class_photo.setVisibility(View.GONE);

                // The content text doubles as the address handed to ResourceLoadWebActivity. This
                // listener is cleared again at the top of the next bind, so only link rows keep a
                // clickable message area.
                viewHolder.ll_class_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ResourceLoadWebActivity.show(mContext,item.getContent());
                    }
                });
                break;
            case 3:  //图片
                viewHolder.mMessage.setVisibility(View.GONE);
                viewHolder.mMessageTitle.setVisibility(View.GONE);
                viewHolder.ll_class_document.setVisibility(View.GONE);
                // Photo rows show one center-cropped 63 dp square thumbnail per file on a light
                // background, and the strip is made visible only when there is at least one file.
                if (item.getFiles().size()>0) {
                    viewHolder.ll_class_photo.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getFiles().size(); i++) {
                        final ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)TDevice.dpToPixel(63), (int)TDevice.dpToPixel(63));
                        params.setMargins(0,(int)TDevice.dpToPixel(5),0,0);
                        imageView.setLayoutParams(params);
                        imageView.setBackgroundColor(Color.parseColor("#f3f4f5"));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.loadImage(reqManager,imageView, item.getFiles().get(i).getUrl());
                        viewHolder.ll_class_photo.addView(imageView);
                        // The loop index is copied into a final local because the anonymous
                        // listener can only capture effectively final variables; it becomes the
                        // preview's starting page.
                        final int finalPosition = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The shared list is cleared and refilled from all of this item's
                                // files on every tap, so the preview always pages through the
                                // tapped row's photos. For example, tapping the third of five
                                // thumbnails opens page index 2 of five.
                                mThumbViewInfoList.clear();
                                for (int j = 0; j < item.getFiles().size(); j++) {
                                    mThumbViewInfoList.add(new ThumbViewInfo(item.getFiles().get(j).getUrl()));
                                }
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                // setRect must run after the list is filled, because it sets
                                // bounds only on entries that are already in the list.
                                setRect(view);
                                GPreviewBuilder.from(activity)
                                        .setData(mThumbViewInfoList)
                                        .setCurrentIndex(finalPosition)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });
                    }
                }
                break;
            // Same thumbnail strip and preview as type 3, but the thumbnails are scaled with
            // FIT_XY, and the title and content stay visible with the content in a fixed color.
            case 4://文本和图片
                viewHolder.mMessage.setVisibility(View.VISIBLE);
                viewHolder.mMessageTitle.setVisibility(View.VISIBLE);
                viewHolder.mMessage.setText(StringUtils.isEmpty(item.getContent())?"":item.getContent());  //内容
                viewHolder.mMessage.setTextColor(Color.parseColor("#F9F1EEEE"));
                viewHolder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());  //标题
                if (item.getFiles().size()>0) {
                    viewHolder.ll_class_photo.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getFiles().size(); i++) {
                        final ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)TDevice.dpToPixel(63), (int)TDevice.dpToPixel(63));
                        params.setMargins(0,(int)TDevice.dpToPixel(5),0,0);
                        imageView.setBackgroundColor(Color.parseColor("#f3f4f5"));
                        imageView.setLayoutParams(params);
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.loadImage(reqManager,imageView, item.getFiles().get(i).getUrl());
                        viewHolder.ll_class_photo.addView(imageView);
                        // Captured per thumbnail for the same reason as finalPosition in type 3;
                        // it is the index the preview opens at.
                        final int tappedIndex = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                mThumbViewInfoList.clear();
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                for (int i = 0; i < item.getFiles().size(); i++) {
                                    mThumbViewInfoList.add(new ThumbViewInfo(item.getFiles().get(i).getUrl()));
                                }
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                setRect(view);
                                GPreviewBuilder.from(activity)
                                        .setData(mThumbViewInfoList)
                                        .setCurrentIndex(tappedIndex)
                                        .setSingleFling(true)
                                        .setType(GPreviewBuilder.IndicatorType.Number)
                                        .start();
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Initialized after the base constructor has run, and shared by every image load in this
     * adapter.
     */
    private RequestManager reqManager = Glide.with(mContext);

    /**
     * Shared by every row's photo taps; it holds data only for the most recent tap.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    private TClassSpaceActivity activity;
    /**
     * Null until the first holder is created; text rows read it only while binding, which always
     * follows holder creation.
     */
    private ColorStateList mDefaultMessageColor;

    /**
     * Gives every preview entry its own Rect filled with the tapped thumbnail's visible screen
     * area, so all entries carry the same bounds, namely those of the view that was tapped.
     */
    private void setRect(View view) {
        for (ThumbViewInfo info : mThumbViewInfoList) {
            Rect bounds = new Rect();
            view.getGlobalVisibleRect(bounds);
            info.setBounds(bounds);
        }
    }

    private int position = 0;
}
