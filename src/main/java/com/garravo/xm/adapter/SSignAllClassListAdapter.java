/*
 * Shows a student's sign-in records across all classes, one session per row of
 * item_s_student_sign_all_class_list. convert turns the session start time, stored as a
 * millisecond string, into a date line with a relative label and an hour-minute line. It then
 * fills the signed and total counts and picks the status text. Status values 0 and 2 both show 缺勤,
 * 3 to 5 show leave or late, and 1 shows the signed marker instead.
 */
package com.garravo.xm.adapter;

import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.util.StringUtils;

/**
 * 学生所有班级的签到记录list
 */
public class SSignAllClassListAdapter extends BaseListAdapter<ClazzSignStuInfo> {
    public SSignAllClassListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId(int position, ClazzSignStuInfo item) {
        return R.layout.item_s_student_sign_all_class_list;
    }

    @Override
    protected void convert(ViewHolder vh, ClazzSignStuInfo item, int position) {

        // getStartTime must hold a decimal millisecond count. Long.parseLong throws
        // NumberFormatException on null, empty or non-numeric text, and nothing here checks it
        // first.
        String YMD_str = StringUtils.millisToDataYMD(Long.parseLong(item.getStartTime()));
        // The relative label is computed from the formatted date string, not from the raw
        // milliseconds.
        String friendly_time = StringUtils.friendly_time2(YMD_str);
        // Cuts the time portion out of the full date-time text by character position. This relies
        // on the exact layout of the text millisToDataYMDHM returns.
        String HM_str = StringUtils.getSubString(11, 15, StringUtils.millisToDataYMDHM(Long.parseLong(item.getStartTime())));
        vh.setText(R.id.tv_stu_no_name, YMD_str + " " + friendly_time);
        vh.setText(R.id.tv_time_ymdhm, "(" + HM_str + ")");
        vh.setText(R.id.tv_right_number, item.getSigned() + "");
        // Read together with tv_right_number, e.g. 18 signed of 20 total shows 18 then 人/20人.
        vh.setText(R.id.tv_sum_number, "人/" + item.getTotal() + "人");
        // Every non-signed case shows tv_stu_not_sign with the same color_999999 text colour. Only
        // the label differs.
        switch (item.getStatus()) {
            case 0:
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "缺勤");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.color_999999));
                break;
            case 1:
                vh.getView(R.id.tv_stu_sign).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.GONE);
                break;
            case 2:
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "缺勤");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.color_999999));
                break;
            case 3:
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "病假");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.color_999999));
                break;
            case 4:
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "事假");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.color_999999));
                break;
            case 5:
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.setText(R.id.tv_stu_not_sign, "迟到");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.color_999999));
                break;
            // Status values outside 0 to 5 change neither visibility nor text.
            default:
                break;
        }
        vh.setText(R.id.tv_stu_no_name, item.getCoursename() + "-" + item.getClassname());

    }


}
