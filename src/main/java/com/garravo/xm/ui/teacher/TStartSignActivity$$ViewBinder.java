/*
 * Connects the start-sign activity to its layout. bind looks up each view by id, casts it into the
 * matching field of the target activity, and attaches click listeners to the three clickable
 * containers. All three listeners lead to the activity's single onClick. unbind clears the same
 * nine fields, so bind must run before the activity uses any of them.
 */
package com.garravo.xm.ui.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.baoyz.widget.PullRefreshLayout;
import com.garravo.xm.R;

/**
 * The type parameter lets the same binder fill the fields of any subclass of the activity.
 */
public class TStartSignActivity$$ViewBinder<T extends TStartSignActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error naming the field when the id is absent from the
        // inflated layout, so every id below must exist in the content layout; castView then casts
        // the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
        view = finder.findRequiredView(source, R.id.fl_help, "field 'flHelp' and method 'onClick'");
        target.flHelp = finder.castView(view, R.id.fl_help, "field 'flHelp'");
        // The debouncing listener suppresses rapid repeat taps; help, sign list and start sign all
        // call target.onClick, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fl_sign_list, "field 'flSignList' and method 'onClick'");
        target.flSignList = finder.castView(view, R.id.fl_sign_list, "field 'flSignList'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
        target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
        view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
        target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
        view = finder.findRequiredView(source, R.id.rl_start_sign, "field 'rlStartSign' and method 'onClick'");
        target.rlStartSign = finder.castView(view, R.id.rl_start_sign, "field 'rlStartSign'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time_ymd, "field 'tvTimeYmd'");
        target.tvTimeYmd = finder.castView(view, R.id.tv_time_ymd, "field 'tvTimeYmd'");
        view = finder.findRequiredView(source, R.id.tv_time_hm, "field 'tvTimeHm'");
        target.tvTimeHm = finder.castView(view, R.id.tv_time_hm, "field 'tvTimeHm'");
        // The layout id refreshLayout fills a field with a different name, pullRefreshLayout.
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'pullRefreshLayout'");
        target.pullRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'pullRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the references lets the views be collected once the activity is gone; the click
        // listeners set in bind are not removed here.
        target.toolbar = null;
        target.flHelp = null;
        target.flSignList = null;
        target.mapView = null;
        target.tvLocation = null;
        target.rlStartSign = null;
        target.tvTimeYmd = null;
        target.tvTimeHm = null;
        target.pullRefreshLayout = null;
    }
}
