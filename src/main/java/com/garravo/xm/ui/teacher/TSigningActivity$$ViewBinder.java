/*
 * Connects TSigningActivity to its layout. bind looks up each view by resource id in the source
 * and stores it in the matching field of the target. It then attaches click listeners that route
 * four views to the target's single onClick. unbind later clears the nine view fields but leaves
 * the click listeners on the views. bind must run before the activity touches any of these fields.
 */
package com.garravo.xm.ui.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class TSigningActivity$$ViewBinder<T extends com.garravo.xm.ui.teacher.TSigningActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted description when an id is absent from the layout, so
     * a renamed layout id shows up at bind time rather than as a null field later. castView
     * converts each view to the declared type of its field.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.tv_right_number, "field 'tvRightNum'");
        target.tvRightNum = finder.castView(view, R.id.tv_right_number, "field 'tvRightNum'");
        view = finder.findRequiredView(source, R.id.tv_sum_number, "field 'tvTotalNum'");
        target.tvTotalNum = finder.castView(view, R.id.tv_sum_number, "field 'tvTotalNum'");
        view = finder.findRequiredView(source, R.id.tv_hour, "field 'tvHour'");
        target.tvHour = finder.castView(view, R.id.tv_hour, "field 'tvHour'");
        view = finder.findRequiredView(source, R.id.tv_minute, "field 'tvMinute'");
        target.tvMinute = finder.castView(view, R.id.tv_minute, "field 'tvMinute'");
        view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
        target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'pullRefreshLayout'");
        target.pullRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'pullRefreshLayout'");
        // The cancel, confirm, sign-list and help views all call the same target.onClick, which
        // tells them apart by view id. DebouncingOnClickListener ignores a further click that
        // arrives before it re-enables itself, so a quick double tap does not fire two requests.
        view = finder.findRequiredView(source, R.id.button_cancle, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.button_confirm, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_sign_list, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_help, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the nine field references are nulled; the click listeners set in bind stay on the
     * views, and the fields must not be read after this call.
     */
    @Override public void unbind(T target) {
        target.toolbar = null;
        target.mapView = null;
        target.tvLocation = null;
        target.tvRightNum = null;
        target.tvTotalNum = null;
        target.tvHour = null;
        target.tvMinute = null;
        target.tvSecond = null;
        target.pullRefreshLayout = null;
    }
}
