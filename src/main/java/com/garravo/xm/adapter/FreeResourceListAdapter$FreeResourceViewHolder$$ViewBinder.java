/*
 * Butter Knife view binder for the free resource row holder. bind finds the card, cover image and
 * name text views by id in the source, casts each to its field type and assigns it;
 * findRequiredView fails when an id is missing from the row layout. unbind sets all three fields
 * back to null.
 */
package com.garravo.xm.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class FreeResourceListAdapter$FreeResourceViewHolder$$ViewBinder<T extends FreeResourceListAdapter.FreeResourceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.card_view_free_resource, "field 'card_view_free_resource'");
    target.card_view_free_resource = finder.castView(view, R.id.card_view_free_resource, "field 'card_view_free_resource'");
    view = finder.findRequiredView(source, R.id.iv_free_resource_cover, "field 'iv_free_resource_cover'");
    target.iv_free_resource_cover = finder.castView(view, R.id.iv_free_resource_cover, "field 'iv_free_resource_cover'");
    view = finder.findRequiredView(source, R.id.tv_free_resource_name, "field 'tv_free_resource_name'");
    target.tv_free_resource_name = finder.castView(view, R.id.tv_free_resource_name, "field 'tv_free_resource_name'");
  }

  @Override public void unbind(T target) {
    target.card_view_free_resource = null;
    target.iv_free_resource_cover = null;
    target.tv_free_resource_name = null;
  }
}
