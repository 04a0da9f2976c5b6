/*
 * Connects the sign-record holder's six fields to their views in the row. bind finds each view by
 * id and casts it to the field's type, and stops with an error if the layout lacks one; the string
 * passed with each lookup names the field in that error. unbind sets every field back to null, so
 * the holder no longer refers to the row's views.
 */
package com.garravo.xm.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

public class TSignRecordAdapter$TSginRecordViewHolder$$ViewBinder<T extends TSignRecordAdapter.TSginRecordViewHolder> implements ButterKnife.ViewBinder<T> {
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
    // llSignRecord is the row container that TSignRecordAdapter attaches its click handler to.
    view = finder.findRequiredView(source, R.id.ll_sign_record, "field 'llSignRecord'");
    target.llSignRecord = finder.castView(view, R.id.ll_sign_record, "field 'llSignRecord'");
  }

  @Override public void unbind(T target) {
    target.tvSignTime = null;
    target.tvSginTimeHM = null;
    target.tvSigned = null;
    target.tvTotal = null;
    target.tvStatus = null;
    target.llSignRecord = null;
  }
}
