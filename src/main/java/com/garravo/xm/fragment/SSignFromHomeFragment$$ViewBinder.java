/*
 * Connects the fragment's annotated view fields to views found in its layout, routes taps on the
 * start-sign card to its onClick, and clears those fields again on unbind. Each field is looked up
 * by id with findRequiredView and then cast to the field's declared type. A layout missing any of
 * these ids therefore fails at bind time rather than later. The fragment's null checks on
 * tickView, rlPageStartSign and flipContainer depend on unbind having cleared them.
 */
package com.garravo.xm.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.garravo.xm.R;
import com.garravo.xm.widget.TickView;

public class SSignFromHomeFragment$$ViewBinder<T extends com.garravo.xm.fragment.SSignFromHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error raised when the id is absent or the view has the
    // wrong type.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_time_hm, "field 'tvTimeHm'");
    target.tvTimeHm = finder.castView(view, R.id.tv_time_hm, "field 'tvTimeHm'");
    view = finder.findRequiredView(source, R.id.tv_time_date, "field 'tvTimeDate'");
    target.tvTimeDate = finder.castView(view, R.id.tv_time_date, "field 'tvTimeDate'");
    view = finder.findRequiredView(source, R.id.rl_page_start_sign, "field 'rlPageStartSign'");
    target.rlPageStartSign = finder.castView(view, R.id.rl_page_start_sign, "field 'rlPageStartSign'");
    view = finder.findRequiredView(source, R.id.fragment_home, "field 'fragmentHome'");
    target.fragmentHome = finder.castView(view, R.id.fragment_home, "field 'fragmentHome'");
    // This view gets both a field and a click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.rl_start_sign, "field 'rlStartSign' and method 'onClick'");
    target.rlStartSign = finder.castView(view, R.id.rl_start_sign, "field 'rlStartSign'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // starts one sign request rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tick_view, "field 'tickView'");
    target.tickView = finder.castView(view, R.id.tick_view, "field 'tickView'");
    view = finder.findRequiredView(source, R.id.flip_cpntainer, "field 'flipContainer'");
    target.flipContainer = finder.castView(view, R.id.flip_cpntainer, "field 'flipContainer'");
  }

  /**
   * Nulls every field assigned in bind, so the fragment no longer holds views from the unbound
   * layout.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvLocation = null;
    target.tvTimeHm = null;
    target.tvTimeDate = null;
    target.rlPageStartSign = null;
    target.fragmentHome = null;
    target.rlStartSign = null;
    target.tickView = null;
    target.flipContainer = null;
  }
}
