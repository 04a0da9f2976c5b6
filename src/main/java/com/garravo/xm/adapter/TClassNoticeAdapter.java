/*
 * Fills each row of the notice list from a Notice: title, content, and the add time, which is held
 * as a millisecond string and formatted through StringUtils.millisToData.
 */
package com.garravo.xm.adapter;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.Notice;
import com.garravo.xm.util.StringUtils;

/**
 * 通知列表适配器
 */
public class TClassNoticeAdapter extends BaseListAdapter<Notice> {

    public TClassNoticeAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected int getLayoutId(int position, Notice item) {
        return R.layout.item_notice_list;
    }

    @Override
    protected void convert(ViewHolder vh, Notice item, int position) {

        // Parsed before any text is set, so a null or non-numeric add time throws
        // NumberFormatException and the row gets no text.
        long addTime = Long.parseLong(item.getAdd_time());
        vh.setText(R.id.tv_notice_title, "" + item.getAdmin_title());
        vh.setText(R.id.tv_notice_time, StringUtils.millisToData(addTime));
        vh.setText(R.id.tv_notice_content, "" + item.getAdmin_content());
    }

}
