/*
 * Copies six views of a multi-image news row into the fields of
 * HotNewsListAdapter.MultiImageViewHolder, and clears those fields again. ButterKnife.bind, called
 * from the holder's constructor, reaches bind here. unbind nulls each field that bind set.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class HotNewsListAdapter$MultiImageViewHolder$$ViewBinder<T extends HotNewsListAdapter.MultiImageViewHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Each view is looked up by id under source and then cast to the field's type.
	 * findRequiredView fails when the id is absent, and castView fails when the type does not
	 * match; both failure messages name the field from the quoted string.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_hotnews_multi_title, "field 'tv_hotnews_multi_title'");
		target.tv_hotnews_multi_title = finder.castView(view, R.id.tv_hotnews_multi_title, "field 'tv_hotnews_multi_title'");
		view = finder.findRequiredView(source, R.id.iv_hotnews_multi_cover_1, "field 'iv_hotnews_multi_cover_1'");
		target.iv_hotnews_multi_cover_1 = finder.castView(view, R.id.iv_hotnews_multi_cover_1, "field 'iv_hotnews_multi_cover_1'");
		view = finder.findRequiredView(source, R.id.iv_hotnews_multi_cover_2, "field 'iv_hotnews_multi_cover_2'");
		target.iv_hotnews_multi_cover_2 = finder.castView(view, R.id.iv_hotnews_multi_cover_2, "field 'iv_hotnews_multi_cover_2'");
		view = finder.findRequiredView(source, R.id.iv_hotnews_multi_cover_3, "field 'iv_hotnews_multi_cover_3'");
		target.iv_hotnews_multi_cover_3 = finder.castView(view, R.id.iv_hotnews_multi_cover_3, "field 'iv_hotnews_multi_cover_3'");
		// The layout id carries "multi", but the field is the plain tv_hotnews_scan_times, the
		// same field name the single-image and video holders use.
		view = finder.findRequiredView(source, R.id.tv_hotnews_multi_scan_times, "field 'tv_hotnews_scan_times'");
		target.tv_hotnews_scan_times = finder.castView(view, R.id.tv_hotnews_multi_scan_times, "field 'tv_hotnews_scan_times'");
		view = finder.findRequiredView(source, R.id.tv_hotnews_multi_time, "field 'tv_hotnews_time'");
		target.tv_hotnews_time = finder.castView(view, R.id.tv_hotnews_multi_time, "field 'tv_hotnews_time'");
	}

	@Override public void unbind(T target) {
		target.tv_hotnews_multi_title = null;
		target.iv_hotnews_multi_cover_1 = null;
		target.iv_hotnews_multi_cover_2 = null;
		target.iv_hotnews_multi_cover_3 = null;
		target.tv_hotnews_scan_times = null;
		target.tv_hotnews_time = null;
	}
}
