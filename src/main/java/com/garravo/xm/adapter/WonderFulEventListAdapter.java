/*
 * Binds activity entries into list rows: title, a start–end date range, type description and a
 * cover image loaded from the network.
 */
package com.garravo.xm.adapter;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.HomeExpendInfo;
import com.garravo.xm.util.StringUtils;

public class WonderFulEventListAdapter extends BaseListAdapter<HomeExpendInfo.Activittyy> {

    private String startTime = "";
    private String endTime = "";

    public WonderFulEventListAdapter(Callback callback) {
        super(callback);
    }

    @Override
    protected void convert(ViewHolder vh, HomeExpendInfo.Activittyy item, int position) {
        // Reset on every bind so a row with a missing time never shows the previous row's date.
        startTime = "";
        endTime = "";
        // Times are millisecond strings; an empty one leaves that side blank, so a missing start
        // gives text that begins with "-". A non-numeric value throws NumberFormatException.
        if (!StringUtils.isEmpty(item.getActivityStartTime())) {
            startTime = StringUtils.millisToDataYMDPoint(Long.parseLong(item.getActivityStartTime()));
        }
        if (!StringUtils.isEmpty(item.getActivityEndTime())) {
            endTime = StringUtils.millisToDataYMDPoint(Long.parseLong(item.getActivityEndTime()));
        }
        vh.setText(R.id.tv_item_event_list_title, item.getActivityTitle());
        vh.setText(R.id.tv_event_time, startTime + "-" + endTime);
        vh.setText(R.id.tv_event_tag, item.getActivityTypeDesc());
        vh.setImageForNet(R.id.iv_event_cover, item.getActivityCover());
    }

    @Override
    protected int getLayoutId(int position, HomeExpendInfo.Activittyy activittyy) {
        return R.layout.item_wonderful_event_list;
    }
}
