/*
 * Binds one row per student, showing a 1-based index, the student number and the name. An empty
 * number or name is replaced with "未设置". The avatar is loaded from the network, with a default
 * head image.
 */
package com.garravo.xm.adapter.task;

import android.text.TextUtils;

import com.garravo.xm.R;
import com.garravo.xm.adapter.ViewHolder;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.TSubjectStuInfo;

public class TSubjectStuInfoAdapter extends BaseListAdapter<TSubjectStuInfo.ListBean> {
    public TSubjectStuInfoAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected void convert(final ViewHolder vh, final TSubjectStuInfo.ListBean item, int position) {
        // Java evaluates left to right, so position + 1 is added as ints before the string
        // concatenation, and position 0 shows "1".
        vh.setText(R.id.tv_number, position+1 + "");
        if (TextUtils.isEmpty(item.getStuNumber())) {
            vh.setText(R.id.tv_stu_number, "未设置");
        } else {
            vh.setText(R.id.tv_stu_number, item.getStuNumber());
        }
        if (TextUtils.isEmpty(item.getStuName())) {
            vh.setText(R.id.tv_stu_name, "未设置");
        } else {
            vh.setText(R.id.tv_stu_name, item.getStuName());
        }
        // The default head drawable is passed in case the avatar cannot be shown.
        vh.setImageForNet(R.id.iv_portrait, item.getStuPic(), R.drawable.img_default_head);
    }

    @Override
    protected int getLayoutId(int position, TSubjectStuInfo.ListBean item) {
        return R.layout.item_t_taskstu_list;
    }
}
