/*
 * Lists one student's own sign-in sessions, each row filled from a ClazzSignStuInfo into
 * item_s_student_sign_list. convert hides the edit icon and builds a date line with a relative
 * label, plus an hour-minute line, from the millisecond start time. It then shows the signed and
 * total counts and picks the status view. The non-signed labels for statuses 2 to 5 use
 * day_infoTextColor.
 */
package com.garravo.xm.adapter;

import android.view.View;

import com.garravo.xm.AppContext;
import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClazzSignStuInfo;
import com.garravo.xm.util.StringUtils;

/**
 * 学生的签到列表
 */
public class SSignListAdapter extends BaseListAdapter<ClazzSignStuInfo> {
    public SSignListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId(int position, ClazzSignStuInfo item) {
        return R.layout.item_s_student_sign_list;
    }

    @Override
    protected void convert(ViewHolder vh, ClazzSignStuInfo item, int position) {

        // INVISIBLE rather than GONE keeps the edit icon's space in the row, so the other views
        // stay where the layout puts them while the icon is hidden.
        vh.getView(R.id.iv_edit).setVisibility(View.INVISIBLE);
        // The start time is parsed twice from the same string. A null, empty or non-numeric value
        // throws NumberFormatException before any text is set.
        String YMD_str = StringUtils.millisToDataYMD(Long.parseLong(item.getStartTime()));
        String friendly_time = StringUtils.friendly_time2(YMD_str);
        // The hour-minute part is cut from the full date-time text by character position, so it
        // relies on the format millisToDataYMDHM returns.
        String HM_str = StringUtils.getSubString(11, 15, StringUtils.millisToDataYMDHM(Long.parseLong(item.getStartTime())));
        vh.setText(R.id.tv_stu_no_name, YMD_str + " " + friendly_time);
        vh.setText(R.id.tv_time_ymdhm, "(" + HM_str + ")");
        vh.setText(R.id.tv_right_number, item.getSigned() + "");
        // Read together with tv_right_number, e.g. 18 signed of 20 gives 18 then 人/20人.
        vh.setText(R.id.tv_sum_number, "人/" + item.getTotal() + "人");
        // Status 0 (not signed yet) has no case here, so it falls to default and shows "未签到". 2
        // shows "缺勤", 3-5 show leave or late, and 1 shows the signed view.
        switch (item.getStatus()) {
            case 1:
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.GONE);
                vh.getView(R.id.tv_stu_sign).setVisibility(View.VISIBLE);

                break;
            case 2:
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.setText(R.id.tv_stu_not_sign, "缺勤");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.day_infoTextColor));

                break;
            case 3:
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.setText(R.id.tv_stu_not_sign, "病假");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.day_infoTextColor));
                break;
            case 4:
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.setText(R.id.tv_stu_not_sign, "事假");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.day_infoTextColor));
                break;
            case 5:
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.setText(R.id.tv_stu_not_sign, "迟到");
                vh.setTextColor(R.id.tv_stu_not_sign, AppContext.context().getResources().getColor(R.color.day_infoTextColor));
                break;
            default:
                // Besides 0, any status above 5 or below 0 lands here. This branch sets no text
                // colour, unlike cases 2 to 5.
                vh.getView(R.id.tv_stu_not_sign).setVisibility(View.VISIBLE);
                vh.getView(R.id.tv_stu_sign).setVisibility(View.GONE);
                vh.setText(R.id.tv_stu_not_sign, "未签到");
                break;
        }
    }


}
