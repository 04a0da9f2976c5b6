/*
 * Binds class notice rows: title, content, add time, and the first attached image if there is one.
 * The type given at construction selects the footer: type 0 shows the course and class name, and
 * any other type shows a viewed or view-details label. In both cases status 1 greys the title and
 * content as already read.
 */
package com.garravo.xm.adapter;

import android.graphics.Color;
import android.view.View;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClassNotice;

import java.text.SimpleDateFormat;

public class ClassNoticeAdapter extends BaseListAdapter<ClassNotice> {
    private int type;

    /**
     * 构造器
     * @param callback Callback
     */
    public ClassNoticeAdapter(Callback callback, int type) {
        super(callback);
        this.type = type;
    }

    @Override
    protected int getLayoutId(int position, ClassNotice item) {
        return R.layout.item_classnotice_list;
    }

    @Override
    protected void convert(ViewHolder vh, ClassNotice item, int position) {
        // A new formatter per row renders the add time as year-month-day followed by 24-hour hour
        // and minute.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");  //24小时制
        String s = sdf.format(item.getAddTime());

        // An empty image list hides the image frame; otherwise only the first image is loaded.
        // getImgs must not return null here.
        if (item.getImgs().size() == 0) {
            vh.getView(R.id.fl_notice_item).setVisibility(View.GONE);
            vh.setText(R.id.tv_notice_title, item.getTitle());
            vh.setText(R.id.tv_notice_time, s);
            vh.setText(R.id.tv_notice_content, item.getContent());
        } else {
            vh.getView(R.id.fl_notice_item).setVisibility(View.VISIBLE);
            vh.setImageForNet(R.id.iv_notice_item, item.getImgs().get(0));
            vh.setText(R.id.tv_notice_title, item.getTitle());
            vh.setText(R.id.tv_notice_time, s);
            vh.setText(R.id.tv_notice_content, item.getContent());
        }
        // Type 0 uses the footer to show where the notice came from, as course-class, always in
        // grey.
        if (type == 0) {
            vh.setText(R.id.tv_look, item.getCoursename()+"-"+item.getClassname());
            vh.setTextColor(R.id.tv_look, Color.parseColor("#999999"));
            // Status 1 marks the notice as read, so the title and content switch from dark to
            // grey.
            if (item.getStatus() == 1) {
                vh.setTextColor(R.id.tv_notice_title, Color.parseColor("#999999"));
                vh.setTextColor(R.id.tv_notice_content, Color.parseColor("#999999"));
            } else {
                vh.setTextColor(R.id.tv_notice_title, Color.parseColor("#333333"));
                vh.setTextColor(R.id.tv_notice_content, Color.parseColor("#666666"));
            }
        } else {
            // For other types the footer also shows read state: grey "已查看" (viewed) for status 1,
            // and blue "查看详情" (view details) otherwise.
            if (item.getStatus() == 1) {
                vh.setText(R.id.tv_look, "已查看");
                vh.setTextColor(R.id.tv_look, Color.parseColor("#999999"));
                vh.setTextColor(R.id.tv_notice_title, Color.parseColor("#999999"));
                vh.setTextColor(R.id.tv_notice_content, Color.parseColor("#999999"));
            } else {
                vh.setText(R.id.tv_look, "查看详情");
                vh.setTextColor(R.id.tv_look, Color.parseColor("#1076cc"));
                vh.setTextColor(R.id.tv_notice_title, Color.parseColor("#333333"));
                vh.setTextColor(R.id.tv_notice_content, Color.parseColor("#666666"));
            }

        }

    }
}
