/*
 * Connects the ViewHolder's two text fields to the rank and name views of a row. bind looks up
 * each view by id and casts it to the field's type, and fails if the layout lacks one. unbind
 * clears both fields.
 */
package com.garravo.xm.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TResouceAdapter$ViewHolder$$ViewBinder<T extends TResouceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tv_rank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvRank = null;
    target.tvName = null;
  }
}
