/*
 * Renders a class-space timeline in which each TClassInfoList item becomes one row.
 * onBindDefaultViewHolder fills the row's date labels, year divider and body according to the
 * item's message type. getItemViewType asks TimeLineView for a type based on the row's place in
 * the list, and that type reaches SClassMainViewHolder so its line is styled once at creation. A
 * row holds text, a tappable link, a strip of resource tiles that open a matching viewer activity,
 * or a strip of images that open GPreviewBuilder through the hosting SClassSpaceAty.
 */
package com.garravo.xm.ui.sclasspage;

import android.content.Context;
import android.content.Intent;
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
import com.garravo.xm.ui.tclasspage.TimeLineView;
import com.garravo.xm.util.FileUtil;
import com.garravo.xm.util.ImageLoader;
import com.garravo.xm.util.StringUtils;
import com.garravo.xm.util.TDevice;
import com.garravo.xm.util.TLog;
import com.previewlibrary.GPreviewBuilder;
import com.previewlibrary.enitity.ThumbViewInfo;

import java.util.ArrayList;

public class SClassMainAdapter extends BaseRecyclerAdapter<TClassInfoList> {

    private LinearLayout ll_class_document;
    private View itemView;
    private SClassSpaceAty activity;

    /**
     * The context must be an SClassSpaceAty, or the cast throws ClassCastException. The activity
     * is what GPreviewBuilder.from receives when an image is tapped.
     */
    public SClassMainAdapter(Context context) {
        super(context, 0);
        activity = (SClassSpaceAty) context;


    }
    /**
     * Shared by every row. Each image tap clears it and refills it with the tapped item's file
     * URLs before starting the preview, so it only holds the most recently tapped item's images.
     */
    private ArrayList<ThumbViewInfo> mThumbViewInfoList = new ArrayList<>();

    private int position = 0;

    /**
     * The type depends only on the position and the item count, not on the item, so a row's type
     * can change when items are added or removed. The same value is handed to the holder
     * constructor for initLine.
     */
    @Override
    public int getItemViewType(int position) {
        TLog.log("TimeLine", "getItemViewType position:" + position + ",getTimeLineViewType:" + TimeLineView.getTimeLineViewType(position, getItemCount()));
        return TimeLineView.getTimeLineViewType(position, getItemCount());
    }

    /**
     * Field initializers run after the super constructor and before the constructor body, so
     * Glide.with here relies on mContext already being set by BaseRecyclerAdapter's constructor.
     * One RequestManager serves every image load in the adapter.
     */
    private RequestManager reqManager = Glide.with(mContext);

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView adds the view itself.
        itemView = LayoutInflater.from(mContext).inflate(R.layout.item_tclassinfo_list, parent, false);
        // viewType is passed on so the holder can set up its timeline line once.
        return new SClassMainViewHolder(itemView, viewType);
    }


    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, final TClassInfoList item, final int position) {

        SClassMainViewHolder myholder = (SClassMainViewHolder)holder;
        ll_class_document = myholder.ll_class_document;

        // The marker is reapplied on every bind, using the student timeline color.
        myholder.mTimelineView.setMarker(ContextCompat.getDrawable(mContext, R.drawable.ic_marker), ContextCompat.getColor(mContext, R.color.colorTimeLineStu));

        // Only the first row shows the line under the title.
        if (position == 0) {
            myholder.iv_line_below_title.setVisibility(View.VISIBLE);
        } else {
            myholder.iv_line_below_title.setVisibility(View.GONE);
        }

        // The divider appears when this row's millisToDataY string differs from the previous
        // row's, and it shows that string followed by the 年 character. For example, if rows 4 and
        // 5 yield different strings, row 5 shows its own, and row 0 never shows one. A non-numeric
        // addTime makes Long.parseLong throw NumberFormatException, here and in the labels below.
        if (position > 0) {
            if (!StringUtils.millisToDataY(Long.parseLong(getItem(position - 1).getAddTime())).equals(StringUtils.millisToDataY(Long.parseLong(getItem(position).getAddTime())))) {
                myholder.tv_time_tip.setVisibility(View.VISIBLE);
                myholder.tv_time_tip.setText(StringUtils.millisToDataY(Long.parseLong(getItem(position).getAddTime())) + "年");
            } else {
                myholder.tv_time_tip.setVisibility(View.GONE);
            }
        } else {
            myholder.tv_time_tip.setVisibility(View.GONE);
        }


        // Day and hour labels come from the same addTime millis, formatted by millisToDataMD and
        // millisToDataHM.
        myholder.mDateDay.setVisibility(View.VISIBLE);
        myholder.mDateDay.setText(StringUtils.millisToDataMD(Long.parseLong(item.getAddTime())));

        myholder.mDateHour.setVisibility(View.VISIBLE);
        myholder.mDateHour.setText(StringUtils.millisToDataHM(Long.parseLong(item.getAddTime())));


        // Clearing both strips and the message listener first keeps tiles, images and link clicks
        // from a previous item off the reused holder.
        myholder.ll_class_photo.removeAllViews();
        myholder.ll_class_document.removeAllViews();
        myholder.ll_class_message.setOnClickListener(null);
        // Types: 0 text, 1 resources, 2 link, 3 images, 4 text with images. Each case sets only
        // some views. The rest keep what an earlier bind of this recycled holder gave them, except
        // the listener on ll_class_message, which is cleared above.
        switch (item.getMessageType()) {
            case 0://文本信息
                myholder.mMessage.setVisibility(View.VISIBLE);
                myholder.mMessageTitle.setVisibility(View.VISIBLE);
                myholder.mMessage.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                myholder.mMessage.setText(StringUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                myholder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());


                break;
            case 1://资源信息
                // Resource rows hide the text and the image strip and show only the document
                // strip.
                myholder.mMessage.setVisibility(View.GONE);
                myholder.mMessageTitle.setVisibility(View.GONE);
                myholder.ll_class_photo.setVisibility(View.GONE);
                myholder.ll_class_document.setVisibility(View.VISIBLE);
                // With an empty file list the document strip stays visible but empty.
                if(item.getFiles().size() > 0){
                    for (int i = 0; i < item.getFiles().size(); i++) {
                        // Each tile is inflated without a parent, so it gets no layout params from
                        // one and is sized here explicitly to 86 by 63 dp with a 5 dp top margin.
                        View view = LayoutInflater.from(mContext).inflate(R.layout.class_sapce_resource_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TDevice.dpToPixel(86), (int) TDevice.dpToPixel(63));
                        layoutParams.setMargins(0, (int) TDevice.dpToPixel(5), 0, 0);
                        view.setLayoutParams(layoutParams);
                        final ImageView ivResourceCover = (ImageView) view.findViewById(R.id.iv_resource_cover);
                        TextView tvResourceName = (TextView) view.findViewById(R.id.tv_resource_name);

                        // Held as final so the click listener below can read this file's type, URL
                        // and name.
                        final TClassInfoList.ResourceInfo info = item.getFiles().get(i);


                        // Types 3, 5, 8 and 11, and any unlisted value, leave the cover the
                        // inflated layout provides. Type 10 loads the file URL itself as the cover
                        // through ImageLoader.
                        switch (item.getFiles().get(i).getType()) {
                            case 1://音乐//放音乐
                                ivResourceCover.setImageResource(R.drawable.img_audio);
                                break;
                            case 2://视频//放视频
                                ivResourceCover.setImageResource(R.drawable.img_lshipin);
                                break;
                            case 3://压缩包
                                break;
                            case 4://电子表格
                                ivResourceCover.setImageResource(R.drawable.img_excel);
                                break;
                            case 5://文件夹
                                break;
                            case 6://PowerPoint
                                ivResourceCover.setImageResource(R.drawable.img_ppt);
                                break;
                            case 7://字处理软件
                                ivResourceCover.setImageResource(R.drawable.img_word);
                                break;
                            case 8://图片
                                break;
                            case 9://pdf
                                ivResourceCover.setImageResource(R.drawable.img_pdf);
                                break;
                            case 10:
                                ImageLoader.loadImage(reqManager,ivResourceCover, info.getUrl(),"https://media.example");
                                break;
                            case 11://3d模型
                                break;
                        }

                        tvResourceName.setText(StringUtils.isEmpty(item.getFiles().get(i).getFileName()) ? "" : item.getFiles().get(i).getFileName());
                        ivResourceCover.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tap dispatches on the same type: 2 plays video, 1 plays
                                // audio, 4, 6 and 7 open LocalReadFileActivity, 9 opens
                                // PDFViewActivity and 10 previews the image. The rest do nothing.
                                switch (info.getType()) {
                                    case 2://视频//放视频
                                        Intent mIntent = new Intent(mContext, OldPlayVideoActivity.class);
                                        mIntent.putExtra("URL", info.getUrl());
                                        mContext.startActivity(mIntent);

                                        break;
                                    case 3://压缩包
                                        break;
                                    case 1://音乐//放音乐
                                        // AudioPlayerActivity takes a SChapterContent, so one is
                                        // built carrying only the URL, an empty resource id and
                                        // collect set to false.
                                        SChapterContent content = new SChapterContent();
                                        content.setCollect(false);
                                        content.setResourceId("");
                                        content.setRes_url(info.getUrl());
                                        AudioPlayerActivity.showing(mContext, content);
                                        break;
                                    case 4://电子表格
                                        // The local save path joins AR_SAVE_ASSETS_PATH, the file
                                        // name, the item's class id and whatever
                                        // FileUtil.getFileFormat takes from the URL. For a file
                                        // named notes in class 42 that is the prefix, then
                                        // notes42, then the format, so same-named files from
                                        // classes with different ids get different paths.
                                        LocalReadFileActivity.show(mContext, info.getUrl(), info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH + info.getFileName()+ item.getClassId() + FileUtil.getFileFormat(info.getUrl()), "2", null, false);
                                        break;
                                    case 5://文件夹
                                        break;
                                    case 6://PowerPoint
                                        LocalReadFileActivity.show(mContext, info.getUrl(), info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH + info.getFileName()+ item.getClassId() + FileUtil.getFileFormat(info.getUrl()), "2", null, false);
                                        break;
                                    case 7://字处理软件
                                        LocalReadFileActivity.show(mContext, info.getUrl(), info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH + info.getFileName()+ item.getClassId() + FileUtil.getFileFormat(info.getUrl()), "2", null, false);
                                        break;
                                    case 8://图片
                                        break;
                                    case 9://pdf
                                        // PDFs use the same path scheme but open in
                                        // PDFViewActivity.
                                        PDFViewActivity.show(mContext, info.getUrl(), info.getFileName(), AppConfig.AR_SAVE_ASSETS_PATH + info.getFileName()+ item.getClassId() + FileUtil.getFileFormat(info.getUrl()), "2", null, false);
                                        break;
                                    case 10:
                                        PhotosActivity.showImagePreview(mContext,info.getUrl());
                                        break;
                                    case 11://3d模型
                                        break;
                                }

                            }
                        });

                        myholder.ll_class_document.addView(view);

                    }

                }

                break;
            case 2://链接
                // Title and content are both shown, and the content string is also what gets
                // opened on tap.
                myholder.mMessage.setVisibility(View.VISIBLE);
                myholder.mMessage.setText(StringUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                myholder.mMessageTitle.setVisibility(View.VISIBLE);
                myholder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                // Link text gets the link color. Case 0 resets it to the layout's dark gray and case
                // 4 to light gray.
                myholder.mMessage.setTextColor(mContext.getResources().getColor(R.color.text_link));
                myholder.ll_class_photo.setVisibility(View.GONE);
                // Tapping the message area opens the content in ResourceLoadWebActivity. This is
                // the only case that sets that listener.
                myholder.ll_class_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ResourceLoadWebActivity.show(mContext, item.getContent());
                    }
                });
                break;

            case 3://图片
                // Image rows show only the photo strip. With no files, the strip keeps whatever
                // visibility the holder last had, but it is empty.
                myholder.mMessage.setVisibility(View.GONE);
                myholder.mMessageTitle.setVisibility(View.GONE);
                myholder.ll_class_document.setVisibility(View.GONE);
                if(item.getFiles().size() > 0){
                    myholder.ll_class_photo.setVisibility(View.VISIBLE);
                    for (int i = 0; i < item.getFiles().size(); i++) {
                        // Each thumbnail is a plain ImageView, 63 by 63 dp with a 5 dp top margin,
                        // a light gray placeholder background and center-crop scaling.
                        ImageView  imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)TDevice.dpToPixel(63), (int)TDevice.dpToPixel(63));
                        layoutParams.setMargins(0, (int)TDevice.dpToPixel(5),0,0);
                        imageView.setLayoutParams(layoutParams);
                        imageView.setBackgroundColor(Color.parseColor("#f3f4f5"));
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ImageLoader.loadImage(reqManager,imageView,item.getFiles().get(i).getUrl());
                        myholder.ll_class_photo.addView(imageView);
                        // i changes as the loop runs, so a final copy gives each listener its own
                        // index. Tapping the third image opens the preview at index 2.
                        final int finalPosition = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The shared list is rebuilt from this item's files on every tap,
                                // because another row may have filled it last.
                                mThumbViewInfoList.clear();
                                for(int i = 0;i < item.getFiles().size();i++){
                                    mThumbViewInfoList.add(new ThumbViewInfo( item.getFiles().get(i).getUrl()));
                                }
                                // This must follow the refill, since setRect only sets bounds on
                                // entries already in the list.
                                setRect(v);
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                // Starts the preview from the hosting activity at the tapped
                                // index, with a number indicator.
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
            case 4://图文
                myholder.mMessage.setVisibility(View.VISIBLE);
                myholder.mMessageTitle.setVisibility(View.VISIBLE);
                // Text-with-images content is drawn in light gray, unlike the dark gray of plain
                // text.
                myholder.mMessage.setTextColor(mContext.getResources().getColor(R.color.textlightgray));

                myholder.mMessage.setText(StringUtils.isEmpty(item.getContent()) ? "" : item.getContent());
                myholder.mMessageTitle.setText(StringUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                if(item.getFiles().size() > 0){
                    myholder.ll_class_photo.setVisibility(View.VISIBLE);

                    for (int i = 0; i < item.getFiles().size(); i++) {
                        ImageView  imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int)TDevice.dpToPixel(63), (int)TDevice.dpToPixel(63));
                        layoutParams.setMargins(0, (int)TDevice.dpToPixel(5),0,0);
                        imageView.setBackgroundColor(Color.parseColor("#f3f4f5"));
                        imageView.setLayoutParams(layoutParams);
                        // Unlike case 3, these thumbnails are stretched with FIT_XY instead of
                        // cropped.
                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        ImageLoader.loadImage(reqManager,imageView, item.getFiles().get(i).getUrl());
                        myholder.ll_class_photo.addView(imageView);
                        final int finalPosition = i;
                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same rebuild and preview as the image-only case.
                                mThumbViewInfoList.clear();
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
                                for(int i = 0;i < item.getFiles().size();i++){
                                    mThumbViewInfoList.add(new ThumbViewInfo( item.getFiles().get(i).getUrl()));
                                }
                                setRect(v);
                                TLog.log(getClass().getName(),"listsize:"+item.getFiles().size());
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

            // Unknown types change nothing beyond the resets above, so earlier text, colors and
            // visibility on the holder stay.
            default://其它类型
                break;

        }

    }
        /**
         * Every entry gets its own Rect, but all are filled from the tapped view's global visible
         * bounds, so each thumbnail reports the same on-screen area.
         */
        private void setRect(View view) {
            for (ThumbViewInfo info : mThumbViewInfoList) {
                Rect bounds = new Rect();
                view.getGlobalVisibleRect(bounds);
                info.setBounds(bounds);

            }
    }
}
