/*
 * Binds class member rows showing student number, name and avatar, with a placeholder text when
 * the number or name is blank. The mobile number is shown only when the adapter was built with
 * from equal to "teacher", ignoring case. setShow stores a flag and redraws, and getStatus reads
 * that flag back.
 */
package com.garravo.xm.adapter;

import android.view.View;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.ClazzMemberInfo;
import com.garravo.xm.util.StringUtils;

public class ClassMemberListAdapter extends BaseListAdapter<ClazzMemberInfo> {
    private String from;
    private boolean isShow=false;

    public ClassMemberListAdapter(Callback callback, String from) {
        super(callback);
        this.from = from;
    }

    public void setShow(boolean b){
        isShow=b;
        notifyDataSetChanged();
    }

    public void updateCheckStatus(){
    }
    public boolean getStatus(){
        return isShow;
    }
    @Override
    protected void convert(ViewHolder vh, ClazzMemberInfo item, int position) {
        // The assistant mark is hidden on every row.
        vh.getView(R.id.iv_assistant_mark).setVisibility(View.GONE);
        if (StringUtils.isEmpty(item.getsNumber())) {
            vh.setText(R.id.tv_stu_number, "学号未设置");
        } else {
            vh.setText(R.id.tv_stu_number, item.getsNumber());
        }
        // Calling equalsIgnoreCase on the literal means a null from hides the mobile line instead
        // of throwing.
        if ("teacher".equalsIgnoreCase(from)) {
            vh.getView(R.id.tv_stu_mobile).setVisibility(View.VISIBLE);
            // A blank mobile shows a "not filled in" placeholder; a visible line is never left
            // empty.
            if (StringUtils.isEmpty(item.getMobile())) {
                vh.setText(R.id.tv_stu_mobile, "手机号未填写");
            } else {
                vh.setText(R.id.tv_stu_mobile, item.getMobile());
            }
        } else {
            vh.getView(R.id.tv_stu_mobile).setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(item.getsRealName())) {
            vh.setText(R.id.tv_stu_name, "姓名未设置");
        } else {
            vh.setText(R.id.tv_stu_name, item.getsRealName());
        }
        // Loads the avatar from the network, falling back to the default head drawable.
        vh.setImageForNet(R.id.iv_stu_pic, item.getsPic(), R.drawable.img_default_head);
    }

    @Override
    protected int getLayoutId(int position, ClazzMemberInfo item) {
        return R.layout.class_member_item;
    }
}
