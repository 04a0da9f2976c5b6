/*
 * Renders one quiz record per row of the answer list, filling the item_answer_record layout from
 * an SAnswertList. BaseListAdapter asks getLayoutId for the row layout and then calls convert,
 * which sets each view's text and visibility from the item's fields. The isFrom value given at
 * construction decides whether the class-course line is shown. For every view it toggles, convert
 * sets both the shown and the hidden branch, so a reused row view does not keep the visibility of
 * the item it showed before.
 */
package com.garravo.xm.adapter;

import android.text.TextUtils;
import android.view.View;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.SAnswertList;
import com.garravo.xm.util.StringUtils;

/**
 * 答题列表adapter
 */
public class SAnswerListAdapter extends BaseListAdapter<SAnswertList> {

    /**
     * Source screen code fixed at construction. Only the value 4 is checked, and it turns on the
     * class-course line.
     */
    final private int isFrom;

    public SAnswerListAdapter(Callback callback, int isFrom) {
        super(callback);
        this.isFrom = isFrom;
    }

    @Override
    protected int getLayoutId(int position, SAnswertList item) {
        return R.layout.item_answer_record;
    }

    @Override
    protected void convert(ViewHolder vh, SAnswertList item, int position) {
        // 不显示答题次数
        vh.getView(R.id.tv_answer_times).setVisibility(View.GONE);
        // 答题标题
        vh.setText(R.id.tv_answer_content, item.getAnswerTitle());
        // Only a null picture hides the picture marker. Any non-null value, even an empty string,
        // shows it.
        if (item.getAnswerPicture() == null) {
            vh.getView(R.id.iv_has_pic).setVisibility(View.GONE);
        } else {
            vh.getView(R.id.iv_has_pic).setVisibility(View.VISIBLE);
        }
        // Only isFrom 4 shows classname and coursename joined by a dash, e.g. "A" and "B" show as
        // A-B. Every other value hides the line.
        if (isFrom == 4) {
            vh.getView(R.id.tv_class_name).setVisibility(View.VISIBLE);
            vh.setText(R.id.tv_class_name, item.getClassname() + "-" + item.getCoursename());
        } else {
            vh.getView(R.id.tv_class_name).setVisibility(View.GONE);
        }
        // Difficulty 0 hides the tag and shows the plain type name. 1 and every other value show a
        // tag and append a dash to the type, e.g. hard 2 with type 2 gives the tag 重点 and the text
        // 多选题-. Any type other than 1 or 2 is shown as 判断题.
        if (item.getAnswerHard() == 0) {
            // 隐藏难点重点的标志
            vh.getView(R.id.tv_answer_tag).setVisibility(View.GONE);
            // 选择题和判断题的设置
            if (item.getAnswerType() == 1) {
                vh.setText(R.id.tv_answer_type, "单选题");
            } else if (item.getAnswerType() == 2) {
                vh.setText(R.id.tv_answer_type, "多选题");
            } else {
                vh.setText(R.id.tv_answer_type, "判断题");
            }

            // 0普通 1难点 2重点
        } else if (item.getAnswerHard() == 1) {
            vh.getView(R.id.tv_answer_tag).setVisibility(View.VISIBLE);
            // Only the background drawable and the label tell 难点 from 重点. The 重点 branch below uses
            // bg_circle4_e2ac88 instead.
            vh.getView(R.id.tv_answer_tag).setBackgroundResource(R.drawable.bg_circle4_ddcf80);
            vh.setText(R.id.tv_answer_tag, "难点");
            // 选择题和判断题的设置
            if (item.getAnswerType() == 1) {
                vh.setText(R.id.tv_answer_type, "单选题-");
            } else if (item.getAnswerType() == 2) {
                vh.setText(R.id.tv_answer_type, "多选题-");
            } else {
                vh.setText(R.id.tv_answer_type, "判断题-");
            }
        } else {
            vh.getView(R.id.tv_answer_tag).setVisibility(View.VISIBLE);
            vh.getView(R.id.tv_answer_tag).setBackgroundResource(R.drawable.bg_circle4_e2ac88);
            vh.setText(R.id.tv_answer_tag, "重点");
            // 选择题和判断题的设置
            if (item.getAnswerType() == 1) {
                vh.setText(R.id.tv_answer_type, "单选题-");
            } else if (item.getAnswerType() == 2) {
                vh.setText(R.id.tv_answer_type, "多选题-");
            } else {
                vh.setText(R.id.tv_answer_type, "判断题-");
            }

        }

        // 答题状态：1进行中，其他显示开始时间
        if (item.getAnswerStatus() == 1) {
            vh.getView(R.id.tv_answer_time).setVisibility(View.GONE);
            vh.getView(R.id.tv_status_ing).setVisibility(View.VISIBLE);
        } else {
            vh.getView(R.id.tv_answer_time).setVisibility(View.VISIBLE);
            vh.getView(R.id.tv_status_ing).setVisibility(View.GONE);
            // With an empty start time the time text is cleared. A non-numeric value throws
            // NumberFormatException.
            if (!TextUtils.isEmpty(item.getStartTime())) {
                vh.setText(R.id.tv_answer_time, StringUtils.millisToDataYMDHM(Long.parseLong(item.getStartTime())) + "");
            } else {
                vh.setText(R.id.tv_answer_time, "");
            }
        }
    }


}
