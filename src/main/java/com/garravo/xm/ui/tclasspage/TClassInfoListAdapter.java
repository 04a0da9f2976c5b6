/*
 * Binds a list of class-space timeline entries into RecyclerView rows. Each row shows a marker,
 * date and time, an optional year separator, and content whose layout depends on the entry's
 * message type: text, file resources, link, images, or text with images. onCreateDefaultViewHolder
 * inflates the row. onBindDefaultViewHolder empties and refills the row's dynamic containers on
 * every bind, because holders are reused. Tapping a file opens a viewer chosen by its type code,
 * tapping a link opens a web page, and tapping an image rebuilds the shared thumbnail list and
 * starts a full-screen preview at that image.
 */
package com.garravo.xm.ui.tclasspage;

import android.app.Activity;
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

public class TClassInfoListAdapter extends BaseRecyclerAdapter<TClassInfoList> {
    /**
     * Holds only the most recently inflated row view, because each call to
     * onCreateDefaultViewHolder overwrites it.
     */
    private View itemView;
    /**
     * Shared by all rows: each image tap clears it and refills it with the tapped message's image
     * URLs before the preview starts, so it only describes the last tapped message.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();
    /**
     * Created once in the constructor and reused for every image load in every row.
     */
    private RequestManager reqManager ;
    private Activity activity;
    /**
     * Text colors of the message view, taken from the first holder created, so text messages can
     * restore the normal color after a reused holder showed link or gray text.
     */
    private ColorStateList mMessageDefaultColors;

    /**
     * The context must be an Activity, because it is cast here for the image preview builder; any
     * other context throws ClassCastException.
     */
    public TClassInfoListAdapter(Context context) {
        super(context, 0);
        reqManager = Glide.with(mContext);
        this.activity = ((Activity) context);
    }

    /**
     * The view type is computed from the position and the current item count, and it is passed to
     * TimeLineViewHolder when the row is created.
     */
    @Override
    public int getItemViewType(int position) {
        TLog.log("TClassInfoListAdapter","getItemViewType position:"+position+",getTimeLineViewType:"+TimeLineView.getTimeLineViewType(position,getItemCount()));
        return TimeLineView.getTimeLineViewType(position, getItemCount());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tclassinfo_list, parent, false);
        TimeLineViewHolder holder = new TimeLineViewHolder(itemView, viewType);
        // Captured once, before any bind has changed the color, so it holds the layout's own
        // default.
        if (mMessageDefaultColors == null) {
            mMessageDefaultColors = holder.mMessage.getTextColors();
        }
        return holder;
    }

    /**
     * Gives every preview entry the on-screen bounds of the single tapped thumbnail v, so all
     * entries report the same rectangle.
     */
    private void setRect(View iv){
        for (ThumbViewInfo info : mThumbViewInfoList) {
            Rect bounds = new Rect();
            iv.getGlobalVisibleRect(bounds);
            info.setBounds(bounds);
        }
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final TClassInfoList item, final int position) {
        TimeLineViewHolder mHolder = (TimeLineViewHolder) holder;
        mHolder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker), ContextCompat.getColor(mContext, R.color.colorTimeLineStu));
        // Only the first row shows the line under the title, and other rows hide it so a reused
        // first-row holder does not carry it further down.
        if (position == 0) {
            mHolder.iv_line_below_title.setVisibility(View.VISIBLE);
        } else {
            mHolder.iv_line_below_title.setVisibility(View.GONE);
        }

        // 与上一条的年份不同时显示年份分隔
        if (position > 0) {
            // addTime must be a numeric millisecond string, or Long.parseLong throws
            // NumberFormatException. For example, an entry from 2019 followed by one from 2020
            // shows the tip 2020年, while two entries from the same year hide it.
            if (!StringUtils.millisToDataY(Long.parseLong(getItem(position - 1).getAddTime())).equals(StringUtils.millisToDataY(Long.parseLong(getItem(position).getAddTime())))) {
                mHolder.tv_time_tip.setVisibility(View.VISIBLE);
                mHolder.tv_time_tip.setText(StringUtils.millisToDataY(Long.parseLong(getItem(position).getAddTime())) + "年");
            } else {
                mHolder.tv_time_tip.setVisibility(View.GONE);
            }
        }else {
            // The first row never gets a separator, since there is no earlier entry to compare
            // with.
            mHolder.tv_time_tip.setVisibility(View.GONE);
        }

        mHolder.mDateDay.setVisibility(View.VISIBLE);
        // Day (month and day) and time (hour and minute) are both formatted from the same addTime
        // value.
        mHolder.mDateDay.setText(StringUtils.millisToDataMD(Long.parseLong(item.getAddTime())));
        mHolder.mDateHour.setVisibility(View.VISIBLE);
        mHolder.mDateHour.setText(StringUtils.millisToDataHM(Long.parseLong(item.getAddTime())));

        // Both containers are emptied on every bind because the holder may be reused; without
        // this, views from an earlier entry would stay and the new ones would be added after them.
        mHolder.ll_class_photo.removeAllViews();

        mHolder.ll_class_document.removeAllViews();
        // Cleared so that only link messages, which set a new listener below, respond to taps on
        // the message area.
        mHolder.ll_class_message.setOnClickListener(null);
        // A message type other than 0 to 4 matches no case, so the row's content views keep
        // whatever state the reused holder last had.
        switch (item.getMessageType()){
            case 0://文字消息
                mHolder.mMessage.setVisibility(View.VISIBLE);
                // Restores the default color, because link and image-text messages change the
                // color of this same view.
                mHolder.mMessage.setTextColor(mMessageDefaultColors);
                mHolder.mMessageTitle.setVisibility(View.VISIBLE);
                mHolder.mMessage.setText(StringUtils.isEmpty(item.getContent())?"":item.getContent());
                mHolder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());
                break;
            case 1://文件消息  对应于资源文件：文档信息
                mHolder.mMessage.setVisibility(View.GONE);
                mHolder.mMessageTitle.setVisibility(View.GONE);
                mHolder.ll_class_photo.setVisibility(View.GONE);
                mHolder.ll_class_document.setVisibility(View.VISIBLE);
                if (item.getFiles().size()>0){
                    for (int i=0;i<item.getFiles().size();i++){
                        // Each file gets its own inflated tile, 86 by 63 dp with a 5 dp top
                        // margin, stacked in the document container.
                        final View view = LayoutInflater.from(mContext).inflate(R.layout.class_sapce_resource_item,null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TDevice.dpToPixel(86), (int) TDevice.dpToPixel(63));
                        params.setMargins(0, (int)TDevice.dpToPixel(5),0,0);
                        view.setLayoutParams(params);
                        ImageView iv = (ImageView) view.findViewById(R.id.iv_resource_cover);
                        TextView title = (TextView) view.findViewById(R.id.tv_resource_name);
                       // Kept final so the click listener below can read this file's type and URL
                       // after the loop has moved on.
                       final TClassInfoList.ResourceInfo info = (TClassInfoList.ResourceInfo) item.getFiles().get(i);
                        // Type codes with no case here keep the cover from the inflated tile
                        // layout; type 10 loads the file's own URL as its cover image.
                        switch (info.getType()){
                            case 1:
                                iv.setImageResource(R.drawable.img_audio);
                                break;
                            case 2:
                                iv.setImageResource(R.drawable.img_lshipin);
                                break;
                            case 4:
                                iv.setImageResource(R.drawable.img_excel); //excel
                                break;
                            case 6:
                                iv.setImageResource(R.drawable.img_ppt); //ppt
                                break;
                            case 7:
                                iv.setImageResource(R.drawable.img_word); //word
                                break;
                            case 9:
                                iv.setImageResource(R.drawable.img_pdf); //pdf
                                break;
                            case 10:
                                ImageLoader.loadImage(reqManager,iv,info.getUrl(),"https://res.example");
                                break;
                        }
                        // A missing file name is shown as empty text.
                        title.setText(StringUtils.isEmpty(((TClassInfoList.ResourceInfo)item.getFiles().get(i)).getFileName())?"":((TClassInfoList.ResourceInfo)item.getFiles().get(i)).getFileName());
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Switches on the same type code as the cover, so a tap on a file
                                // whose code has no case does nothing.
                                switch (info.getType()){
                                    case 1://打开音频
                                        // Audio is played by wrapping the URL in a new
                                        // SChapterContent, marked as not collected and given an
                                        // empty resource id.
                                        SChapterContent sChapterContent = new SChapterContent();
                                        sChapterContent.setCollect(false);
                                        sChapterContent.setResourceId("");
                                        sChapterContent.setRes_url(info.getUrl());
                                        AudioPlayerActivity.showing(mContext,sChapterContent);

                                        break;
                                    case 2://打开视频播放
                                        Intent intent = new Intent(mContext, OldPlayVideoActivity.class);
                                        intent.putExtra("URL", info.getUrl());
                                        mContext.startActivity(intent);
                                        break;
                                    case 4://excel
                                        // Excel, ppt and word open LocalReadFileActivity with
                                        // identical arguments. The local path is the assets save
                                        // path followed by the file name, the class id and the
                                        // format FileUtil derives from the URL; a file named notes
                                        // in class 12 maps to that path plus notes12 plus the
                                        // format.
                                        LocalReadFileActivity.show(mContext, info.getUrl(),info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+ FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 6://ppt
                                        LocalReadFileActivity.show(mContext, info.getUrl(),info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+ FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 7://word
                                        LocalReadFileActivity.show(mContext, info.getUrl(),info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+ FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 9://pdf
                                        // PDF files open PDFViewActivity, built with the same
                                        // argument layout as the document cases.
                                        PDFViewActivity.show(mContext,info.getUrl(),info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH+info.getFileName()+item.getClassId()+FileUtil.getFileFormat(info.getUrl()),"2",null,false);
                                        break;
                                    case 10:
                                        PhotosActivity.showImagePreview(mContext, info.getUrl());
                                }
                            }
                        });
                        mHolder.ll_class_document.addView(view);
                    }
                }

                break;
            case 2://链接消息
                mHolder.mMessage.setVisibility(View.VISIBLE);
                mHolder.mMessageTitle.setVisibility(View.VISIBLE);
                mHolder.mMessage.setText(StringUtils.isEmpty(item.getContent())?"":item.getContent());
                mHolder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());
                // Link text takes the link color; text messages later reset it through
                // mMessageDefaultColors.
                mHolder.mMessage.setTextColor(mContext.getResources().getColor(R.color.text_link));
                mHolder.ll_class_photo.setVisibility(View.GONE);
                mHolder.ll_class_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The message content itself is used as the address given to the web page
                        // activity.
                        ResourceLoadWebActivity.show(mContext,item.getContent());
                    }
                });
                break;
            case 3://图片消息
                //显示图片
                mHolder.mMessage.setVisibility(View.GONE);
                mHolder.mMessageTitle.setVisibility(View.GONE);
                // With no files, the photo container keeps its earlier visibility but stays empty,
                // since its children were removed above.
                if (item.getFiles().size()>0){
                    mHolder.ll_class_photo.setVisibility(View.VISIBLE);
                    for (int i=0;i<item.getFiles().size();i++){
                        // Each image is a 63 dp square stretched with FIT_XY, with a light gray
                        // background behind it.
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TDevice.dpToPixel(63), (int) TDevice.dpToPixel(63));
                        params.setMargins(0, (int)TDevice.dpToPixel(5),0,0);
                        iv.setLayoutParams(params);
                        iv.setBackgroundColor(Color.parseColor("#f3f4f5"));
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        reqManager.load(((TClassInfoList.ResourceInfo)item.getFiles().get(i)).getUrl()).into(iv);
                        mHolder.ll_class_photo.addView(iv);
                        // The loop index is copied into a final local so each listener knows which
                        // image was tapped.
                        final int finalPosition = i;
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The shared list is rebuilt from all images of this message, so
                                // tapping the third of four images starts a four-image preview at
                                // index 2.
                                mThumbViewInfoList.clear();
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                for (int i=0;i<item.getFiles().size();i++){
                                    mThumbViewInfoList.add(new ThumbViewInfo(((TClassInfoList.ResourceInfo)item.getFiles().get(i)).getUrl()));
                                }
                                setRect(v);
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                // Starts the preview from the adapter's Activity at the tapped
                                // index, with a numbered indicator.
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
            case 4://图文消息 +课堂题目
                //没有链接，图片
                mHolder.mMessage.setVisibility(View.VISIBLE);
                mHolder.mMessageTitle.setVisibility(View.VISIBLE);
                // Image-text messages show their body in light gray instead of the default color.
                mHolder.mMessage.setTextColor(mContext.getResources().getColor(R.color.textlightgray));
                mHolder.mMessage.setText(StringUtils.isEmpty(item.getContent())?"":item.getContent());
                mHolder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle())?"":item.getTitle());
                if (item.getFiles().size()>0){
                    mHolder.ll_class_photo.setVisibility(View.VISIBLE);
                    //显示图片
                    for (int i=0;i<item.getFiles().size();i++){
                        ImageView iv = new ImageView(mContext);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) TDevice.dpToPixel(63), (int) TDevice.dpToPixel(63));
                        params.setMargins(0, (int)TDevice.dpToPixel(5),0,0);
                        iv.setBackgroundColor(Color.parseColor("#f3f4f5"));
                        iv.setLayoutParams(params);
                        iv.setScaleType(ImageView.ScaleType.FIT_XY);
                        // These thumbnails load through ImageLoader, while image messages call the
                        // request manager directly.
                        ImageLoader.loadImage(reqManager,iv,((TClassInfoList.ResourceInfo)item.getFiles().get(i)).getUrl());
                        mHolder.ll_class_photo.addView(iv);
                        final int finalIndex = i;
                        // Taps work as in image messages: the shared list is refilled with this
                        // message's URLs, and the preview starts at finalIndex.
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mThumbViewInfoList.clear();
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                for (int i=0;i<item.getFiles().size();i++){
                                    mThumbViewInfoList.add(new ThumbViewInfo(((TClassInfoList.ResourceInfo)item.getFiles().get(i)).getUrl()));
                                }
                                setRect(v);
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                GPreviewBuilder.from(activity)
                                        .setData(mThumbViewInfoList)
                                        .setCurrentIndex(finalIndex)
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

}
