/*
 * Shows the teacher's view of student sign-in records, one row of item_t_student_sign_list per
 * ClazzSignStuInfo. convert formats the start time as year-month-day hour-minute. It then switches
 * on the status to show either the signed block with a distance or a not-signed label. Last, it
 * writes the student number and name, with placeholders for missing values.
 */
package com.garravo.xm.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.util.StringUtils;

import java.text.SimpleDateFormat;

/**
 * 老师端查看的学生签到记录
 */
public class StuSignListAdapter extends BaseListAdapter<ClazzSignStuInfo> {
    public StuSignListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId(int position, ClazzSignStuInfo item) {
        return R.layout.item_t_student_sign_list;
    }

    @Override
    protected void convert(ViewHolder vh, ClazzSignStuInfo item, int position) {
        // SimpleDateFormat keeps mutable state, and this one is made fresh for each row. It
        // formats in the device's default locale and time zone.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Long.valueOf parses the millisecond string, and DateFormat.format accepts the boxed
        // Number. A null or non-numeric start time throws NumberFormatException before any view is
        // changed.
        String format = f.format(Long.valueOf(item.getStartTime()));
        switch (item.getStatus()) {
            // Statuses 0 and 2 both hide the signed block and show 缺勤.
            case 0:
                vh.getView(R.id.ll_stu_signed).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "缺勤");
                break;
            case 1:
                vh.getView(R.id.ll_stu_signed).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.GONE);
                // 距离超过500显示为红色
                TextView textView = (TextView) vh.getView(R.id.tv_stu_distance);
                // Distances over 500 are capped in the text and shown in red, e.g. 620 shows >500.
                // A distance of 500 or less shows the number itself in #10c4ee, e.g. 320 shows
                // 320.
                if (item.getDistance() > 500) {
                    textView.setTextColor(0xffff0000);
                    vh.setText(R.id.tv_stu_distance, ">500");
                } else {
                    textView.setTextColor(Color.parseColor("#10c4ee"));
                    vh.setText(R.id.tv_stu_distance, item.getDistance() + "");
                }

                break;
            case 2:
                vh.getView(R.id.ll_stu_signed).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "缺勤");
                break;
            case 3:
                vh.getView(R.id.ll_stu_signed).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "病假");
                break;
            case 4:
                vh.getView(R.id.ll_stu_signed).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "事假");
                break;
            case 5:
                vh.getView(R.id.ll_stu_signed).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "迟到");
                break;
            default:
                break;
        }

        // The formatted time and the number-name line are written for every status, including
        // values the switch ignores.
        vh.setText(R.id.tv_time_ymdhm, format);
        // StringUtils.isEmpty picks a placeholder for a missing number or name, e.g. no number and
        // the name X gives 学号未设置-X.
        String no = StringUtils.isEmpty(item.getStuNumber()) ? "学号未设置" : item.getStuNumber();
        String name = StringUtils.isEmpty(item.getStuName()) ? "姓名未设置" : item.getStuName();
        vh.setText(R.id.tv_stu_no_name, no + "-" + name);
    }
}
