/*
 * Fills one row per student task: the exercise name, an optional class-course line, and a status
 * area. The status area takes one of two forms. When exercisesStatus is 1, the row shows a tag
 * icon, a submitted or in-progress label, and the remaining time split into days, hours and
 * minutes. Otherwise it shows an unanswered or done label in its own colour, with the deadline
 * formatted as a date.
 */
package com.garravo.xm.adapter.task;

import android.graphics.Color;
import android.view.View;

import com.garravo.xm.R;
import com.garravo.xm.adapter.ViewHolder;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.STaskList;

import java.text.SimpleDateFormat;
import java.util.Date;

public class STaskListAdapter extends BaseListAdapter<STaskList> {
    /**
     * Only 0 shows the class-course line; any other value hides it.
     */
    private final int isFrom;

    public STaskListAdapter(BaseListAdapter.Callback callback,int isFrom) {
        super(callback);
        this.isFrom = isFrom;
    }

    @Override
    protected int getLayoutId(int position, STaskList item) {
        return R.layout.item_s_task_list;
    }

    @Override
    protected void convert(final ViewHolder vh, final STaskList item, int position) {
        vh.setText(R.id.tv_task_name, item.getExercisesName());
        if (isFrom == 0) {
            vh.getView(R.id.tv_class_name)
                    .setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_class_name, item.getClassname() + "-" + item.getCoursename());
        } else {
            vh.getView(R.id.tv_class_name)
                    .setVisibility(View.GONE);
        }
        String time;
        // The date text is computed on every bind but is only shown in the non-tagged branch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");    //注意月份是MM
        // The end time arrives as a string of epoch milliseconds, so a null or non-numeric value
        // makes Long.parseLong throw NumberFormatException.
        Date curDate = new Date(Long.parseLong(item.getCeEndTime()));   //截止时间
        time = format.format(curDate);
        // Both views in each pair are set explicitly in every branch, because a recycled row may
        // still carry the other branch's visibility.
        if (item.getExercisesStatus() == 1) {
            vh.getView(R.id.iv_task_tag)
                    .setVisibility(View.VISIBLE);
            if (item.getStatus() == 1) {
                vh.getView(R.id.tv_task_ing)
                        .setVisibility(View.INVISIBLE);
                vh.getView(R.id.tv_task_statu)
                        .setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_task_statu, "已提交");
                vh.setTextColor(R.id.tv_task_statu, Color.parseColor("#1076cc"));
            } else {
                vh.getView(R.id.tv_task_ing)
                        .setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_task_statu)
                        .setVisibility(View.GONE);
                vh.setText(R.id.tv_task_ing, "进行中");
            }

            // 剩余时间（秒）拆分为天、小时、分钟
            long sub = Long.parseLong(String.valueOf(item.getCountDown())) / 1000;
            long day = sub / 86400L;
            long hour = (sub - 86400L * day)
                    / 3600L;
            long min = (sub - 86400L * day
                    - 3600L * hour)
                    / 60L;

            // At most the two largest units are shown, so the example above reads "剩余1天1小时" and
            // drops its minute. A zero second unit is omitted.
            if (day != 0) {
                if (hour == 0) {
                    vh.setText(R.id.tv_task_time, "剩余" + day + "天");
                } else {
                    vh.setText(R.id.tv_task_time, "剩余" + day + "天" + hour + "小时");
                }
            } else if (hour != 0) {
                if (min == 0) {
                    vh.setText(R.id.tv_task_time, "剩余" + hour + "小时");
                } else {
                    vh.setText(R.id.tv_task_time, "剩余" + hour + "小时" + min + "分钟");
                }
            } else if (min != 0) {
                vh.setText(R.id.tv_task_time, "剩余" + min + "分钟");
            } else {
                // This branch is reached when sub is under 60 seconds, and the raw seconds are
                // shown.
                vh.setText(R.id.tv_task_time, "剩余" + sub + "秒");
            }

        } else {
            vh.getView(R.id.tv_task_ing)
                    .setVisibility(View.INVISIBLE);
            vh.getView(R.id.tv_task_statu)
                    .setVisibility(View.VISIBLE);
            vh.getView(R.id.iv_task_tag)
                    .setVisibility(View.GONE);
            if (item.getStatus() == 0) {
                vh.setText(R.id.tv_task_statu, "未答");
                vh.setTextColor(R.id.tv_task_statu, Color.parseColor("#b4c64c"));
            } else {
                vh.setText(R.id.tv_task_statu, "完成");
                vh.setTextColor(R.id.tv_task_statu, Color.parseColor("#999999"));
            }

            // Rows without the tag show the deadline date in place of a countdown.
            vh.setText(R.id.tv_task_time, time);
        }
    }
}
