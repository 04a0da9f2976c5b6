/*
 * Fills the cover image, resource name and resource type name fields of a RecommendListViewHolder
 * from a row's view. bind finds each required id in the source, casts the view to the field's type
 * and assigns it, and names the field in the error raised when a view is missing or has the wrong
 * type. unbind sets all three fields back to null.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class RecommendListAdapter$RecommendListViewHolder$$ViewBinder<T extends RecommendListAdapter.RecommendListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_recommend_cover, "field 'ivRecommendCover'");
    target.ivRecommendCover = (ImageView) finder.castView(view, R.id.iv_recommend_cover, "field 'ivRecommendCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_recommend_resource_name, "field 'tvRecommendResourceName'");
    target.tvRecommendResourceName = (TextView) finder.castView(view, R.id.tv_recommend_resource_name, "field 'tvRecommendResourceName'");
    view = (View) finder.findRequiredView(source, R.id.tv_recommend_resource_type_name, "field 'tvRecommendResourceTypeName'");
    target.tvRecommendResourceTypeName = (TextView) finder.castView(view, R.id.tv_recommend_resource_type_name, "field 'tvRecommendResourceTypeName'");
  }

  @Override public void unbind(T target) {
    target.ivRecommendCover = null;
    target.tvRecommendResourceName = null;
    target.tvRecommendResourceTypeName = null;
  }
}
