/*
 * Fills the three view fields of a NewestHolder from a row's view and clears them again. bind
 * looks up each required id in the source, casts the view to the field's type and assigns it. The
 * quoted field name goes into the error raised when a view is missing or has the wrong type.
 * unbind sets the same three fields back to null.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class NewestAdapter$NewestHolder$$ViewBinder<T extends NewestAdapter.NewestHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_newest_cover, "field 'ivCover'");
    target.ivCover = (ImageView) finder.castView(view, R.id.iv_newest_cover, "field 'ivCover'");
    view = (View) finder.findRequiredView(source, R.id.tv_newest_title, "field 'tvTitle'");
    target.tvTitle = (TextView) finder.castView(view, R.id.tv_newest_title, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_newest_sub_title, "field 'tvSubTitle'");
    target.tvSubTitle = (TextView) finder.castView(view, R.id.tv_newest_sub_title, "field 'tvSubTitle'");
  }

  @Override public void unbind(T target) {
    target.ivCover = null;
    target.tvTitle = null;
    target.tvSubTitle = null;
  }
}
