/*
 * Connects the all-class sign-record holder's seven fields to views in its row. bind looks up each
 * view by id, casts it to the field's type, and stops with an error naming the field if the layout
 * lacks it. unbind nulls all seven fields, so the holder lets go of the row's views.
 */
package com.garravo.xm.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TSignRecordAllClassAdapter$TSginRecordViewHolder$$ViewBinder<T extends TSignRecordAllClassAdapter.TSginRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_sign_time, "field 'tvSignTime'");
    target.tvSignTime = finder.castView(view, R.id.tv_sign_time, "field 'tvSignTime'");
    view = finder.findRequiredView(source, R.id.tv_sign_timehm, "field 'tvSginTimeHM'");
    target.tvSginTimeHM = finder.castView(view, R.id.tv_sign_timehm, "field 'tvSginTimeHM'");
    view = finder.findRequiredView(source, R.id.tv_signed_num, "field 'tvSigned'");
    target.tvSigned = finder.castView(view, R.id.tv_signed_num, "field 'tvSigned'");
    view = finder.findRequiredView(source, R.id.tv_sign_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_sign_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_sign_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_sign_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.ll_sign_record, "field 'llSignRecord'");
    target.llSignRecord = finder.castView(view, R.id.ll_sign_record, "field 'llSignRecord'");
    // tv_sign_class_name is the only id here that the single-class binder does not look up. It
    // matches the extra class label in this row layout.
    view = finder.findRequiredView(source, R.id.tv_sign_class_name, "field 'tvSignClassName'");
    target.tvSignClassName = finder.castView(view, R.id.tv_sign_class_name, "field 'tvSignClassName'");
  }

  @Override public void unbind(T target) {
    target.tvSignTime = null;
    target.tvSginTimeHM = null;
    target.tvSigned = null;
    target.tvTotal = null;
    target.tvStatus = null;
    target.llSignRecord = null;
    target.tvSignClassName = null;
  }
}
