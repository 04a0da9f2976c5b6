/*
 * Butter Knife view binder for the delete-book row holder. bind looks up the row container, cover
 * image and check box view by id in the source and assigns them to the holder's fields;
 * findRequiredView fails if an id is absent. unbind sets those three fields back to null.
 */
package com.garravo.xm.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class DeleteBookListAdapter$DeleteBookListViewHolder$$ViewBinder<T extends DeleteBookListAdapter.DeleteBookListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_delete_book, "field 'rl_delete_book'");
    target.rl_delete_book = finder.castView(view, R.id.rl_delete_book, "field 'rl_delete_book'");
    // The cover image id fills the field named i_reader_folder_bg, so the field name and the view
    // id differ.
    view = finder.findRequiredView(source, R.id.iv_delete_book_cover, "field 'i_reader_folder_bg'");
    target.i_reader_folder_bg = finder.castView(view, R.id.iv_delete_book_cover, "field 'i_reader_folder_bg'");
    view = finder.findRequiredView(source, R.id.i_reader_folder_check_box, "field 'i_reader_folder_check_box'");
    target.i_reader_folder_check_box = finder.castView(view, R.id.i_reader_folder_check_box, "field 'i_reader_folder_check_box'");
  }

  @Override public void unbind(T target) {
    target.rl_delete_book = null;
    target.i_reader_folder_bg = null;
    target.i_reader_folder_check_box = null;
  }
}
