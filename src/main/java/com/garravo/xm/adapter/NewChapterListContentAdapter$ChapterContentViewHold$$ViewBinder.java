/*
 * Connects the eight view fields of a ChapterContentViewHold to the views of an inflated chapter
 * item, and releases them again. ButterKnife.bind in the holder's constructor reaches bind, which
 * finds each view by id under the source view and stores it in the matching field. unbind sets the
 * same eight fields back to null. The ids and fields here must match the holder's @Bind
 * annotations and the item layout.
 */
package com.garravo.xm.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class NewChapterListContentAdapter$ChapterContentViewHold$$ViewBinder<T extends NewChapterListContentAdapter.ChapterContentViewHold> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup is required: findRequiredView fails, naming the quoted field, when the id is
     * absent from source, so a layout missing any of these ids breaks holder creation. castView
     * then casts the found view to the field's declared type, such as CardView or TextView.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.card_view_resource, "field 'card_view_resource'");
        target.card_view_resource = finder.castView(view, R.id.card_view_resource, "field 'card_view_resource'");
        view = (View) finder.findRequiredView(source, R.id.iv_resource_cover, "field 'iv_resource_cover'");
        target.iv_resource_cover = finder.castView(view, R.id.iv_resource_cover, "field 'iv_resource_cover'");
        view = (View) finder.findRequiredView(source, R.id.iv_resource_gradient, "field 'iv_resource_gradient'");
        target.iv_resource_gradient = finder.castView(view, R.id.iv_resource_gradient, "field 'iv_resource_gradient'");
        view = (View) finder.findRequiredView(source, R.id.tv_scan_times, "field 'tv_scan_times'");
        target.tv_scan_times = finder.castView(view, R.id.tv_scan_times, "field 'tv_scan_times'");
        view = (View) finder.findRequiredView(source, R.id.iv_ar_tag, "field 'iv_ar_tag'");
        target.iv_ar_tag = finder.castView(view, R.id.iv_ar_tag, "field 'iv_ar_tag'");
        view = (View) finder.findRequiredView(source, R.id.tv_resource_name, "field 'tv_resource_name'");
        target.tv_resource_name = finder.castView(view, R.id.tv_resource_name, "field 'tv_resource_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_resource_location, "field 'tv_resource_location'");
        target.tv_resource_location = finder.castView(view, R.id.tv_resource_location, "field 'tv_resource_location'");
        view = (View) finder.findRequiredView(source, R.id.iv_transfer_resource, "field 'iv_transfer_resource'");
        target.iv_transfer_resource = finder.castView(view, R.id.iv_transfer_resource, "field 'iv_transfer_resource'");
    }

    /**
     * Clears exactly the fields bind filled, so a field added to bind needs a matching line here
     * or the holder keeps its view reference.
     */
    @Override
    public void unbind(T target) {
        target.card_view_resource = null;
        target.iv_resource_cover = null;
        target.iv_resource_gradient = null;
        target.tv_scan_times = null;
        target.iv_ar_tag = null;
        target.tv_resource_name = null;
        target.tv_resource_location = null;
        target.iv_transfer_resource = null;
    }
}
