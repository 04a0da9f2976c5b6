package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class HotNewsListAdapter$SingleImageViewHolder$$ViewBinder<T extends HotNewsListAdapter.SingleImageViewHolder> implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_item_hotnews_list_title, "field 'tv_item_hotnews_list_title'");
		target.tv_item_hotnews_list_title = finder.castView(view, R.id.tv_item_hotnews_list_title, "field 'tv_item_hotnews_list_title'");
		view = finder.findRequiredView(source, R.id.tv_hotnews_scan_times, "field 'tv_hotnews_scan_times'");
		target.tv_hotnews_scan_times = finder.castView(view, R.id.tv_hotnews_scan_times, "field 'tv_hotnews_scan_times'");
		view = finder.findRequiredView(source, R.id.tv_hotnews_time, "field 'tv_hotnews_time'");
		target.tv_hotnews_time = finder.castView(view, R.id.tv_hotnews_time, "field 'tv_hotnews_time'");
		view = finder.findRequiredView(source, R.id.iv_hotnews_cover, "field 'iv_hotnews_cover'");
		target.iv_hotnews_cover = finder.castView(view, R.id.iv_hotnews_cover, "field 'iv_hotnews_cover'");
	}

	/**
	 * Sets all four fields back to null, dropping the holder's references to the views bound
	 * above.
	 */
	@Override public void unbind(T target) {
		target.tv_item_hotnews_list_title = null;
		target.tv_hotnews_scan_times = null;
		target.tv_hotnews_time = null;
		target.iv_hotnews_cover = null;
	}
}
