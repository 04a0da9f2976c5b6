package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class HotNewsListAdapter$VideoImageViewHolder$$ViewBinder<T extends HotNewsListAdapter.VideoImageViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each lookup throws if the id is missing under source or if the view's type does not match
	 * the field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_hotnews_video_title, "field 'tv_hotnews_video_title'");
		target.tv_hotnews_video_title = finder.castView(view, R.id.tv_hotnews_video_title, "field 'tv_hotnews_video_title'");
		view = finder.findRequiredView(source, R.id.iv_hotnews_video_cover, "field 'iv_hotnews_video_cover'");
		target.iv_hotnews_video_cover = finder.castView(view, R.id.iv_hotnews_video_cover, "field 'iv_hotnews_video_cover'");
		// Video-specific ids land in the generic fields tv_hotnews_scan_times and tv_hotnews_time,
		// the same field names the other holders use. The quoted string, used only in failure
		// messages, names the field and not the id.
		view = finder.findRequiredView(source, R.id.tv_hotnews_video_scan_times, "field 'tv_hotnews_scan_times'");
		target.tv_hotnews_scan_times = finder.castView(view, R.id.tv_hotnews_video_scan_times, "field 'tv_hotnews_scan_times'");
		view = finder.findRequiredView(source, R.id.tv_hotnews_video_time, "field 'tv_hotnews_time'");
		target.tv_hotnews_time = finder.castView(view, R.id.tv_hotnews_video_time, "field 'tv_hotnews_time'");
	}

	@Override public void unbind(T target) {
		target.tv_hotnews_video_title = null;
		target.iv_hotnews_video_cover = null;
		target.tv_hotnews_scan_times = null;
		target.tv_hotnews_time = null;
	}
}
