/*
 * Fills the single cover image field of a BookViewHolder from a row's view in bind, and sets it
 * back to null in unbind.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class RecommondBookAdapter$BookViewHolder$$ViewBinder<T extends RecommondBookAdapter.BookViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_book_cover, "field 'ivBookCover'");
    target.ivBookCover = (ImageView) finder.castView(view, R.id.iv_book_cover, "field 'ivBookCover'");
  }

  @Override public void unbind(T target) {
    target.ivBookCover = null;
  }
}
