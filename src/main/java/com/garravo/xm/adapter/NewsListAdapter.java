/*
 * Fills news list rows, all in one layout, with a title, a summary, an add time and a cover image.
 */
package com.garravo.xm.adapter;

import com.garravo.xm.R;
import com.garravo.xm.base.BaseListAdapter;
import com.garravo.xm.bean.MainPageInfo;
import com.garravo.xm.util.StringUtils;

public class NewsListAdapter extends BaseListAdapter<MainPageInfo.MainNews> {

	public NewsListAdapter(Callback callback) {
		super(callback);
	}

	@Override
	protected void convert(ViewHolder vh, MainPageInfo.MainNews item, int position) {
		vh.setText(R.id.tv_news_title,item.getTitle());
		vh.setText(R.id.tv_news_subtitle,item.getSummary());
		// The add time must be decimal text for a whole number, or parseLong throws
		// NumberFormatException. Entries from today show a friendly form of the formatted date,
		// and older ones show year, month and day.
		String date= StringUtils.millisToData(Long.parseLong(item.getAddTime()));
		if (StringUtils.isToday(item.getAddTime())){
			vh.setText(R.id.tv_news_addtime,StringUtils.friendly_time(date));
		}else {
			vh.setText(R.id.tv_news_addtime,StringUtils.millisToDataYMD(Long.parseLong(item.getAddTime())));
		}
		vh.setImageForNet(R.id.iv_news_cover,item.getCover());
	}

	@Override
	protected int getLayoutId(int position, MainPageInfo.MainNews item) {
		return R.layout.item_news_list;
	}

}
