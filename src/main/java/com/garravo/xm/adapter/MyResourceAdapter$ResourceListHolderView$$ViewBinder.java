/*
 * Binds the two views of a resource grid holder by id and clears them on unbind. findRequiredView
 * fails if an id is missing from the layout, and the field description is used in that error.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class MyResourceAdapter$ResourceListHolderView$$ViewBinder<T extends MyResourceAdapter.ResourceListHolderView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_book_name, "field 'tvBookName'");
    target.tvBookName = finder.castView(view, R.id.tv_book_name, "field 'tvBookName'");
    view = finder.findRequiredView(source, R.id.iv_cover, "field 'ivCover'");
    target.ivCover = finder.castView(view, R.id.iv_cover, "field 'ivCover'");
  }

  /**
   * Nulls the fields so the holder no longer refers to the inflated views.
   */
  @Override public void unbind(T target) {
    target.tvBookName = null;
    target.ivCover = null;
  }
}
