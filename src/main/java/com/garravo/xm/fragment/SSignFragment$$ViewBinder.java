/*
 * Binds the SSignFragment view fields to their layout views by id and sends clicks on three of
 * them to the fragment's onClick. unbind clears the same fields again. bind must run once the
 * fragment's view exists, because each lookup is required and throws if the id is not found.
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

/**
 * Typed to T extends SSignFragment, so a subclass gets the same field wiring and the same click
 * routing.
 */
public class SSignFragment$$ViewBinder<T extends SSignFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair first finds the view in source, failing with the quoted text if it is absent, and
    // then casts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.map_view, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map_view, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.tv_time_hm, "field 'tvTimeHm'");
    target.tvTimeHm = finder.castView(view, R.id.tv_time_hm, "field 'tvTimeHm'");
    // The description names both the field and the click method, so a missing view reports both
    // uses at once.
    view = finder.findRequiredView(source, R.id.fl_help, "field 'flHelp' and method 'onClick'");
    target.flHelp = finder.castView(view, R.id.fl_help, "field 'flHelp'");
    // DebouncingOnClickListener drops a repeated click that arrives before the previous one has
    // cleared, so a fast double tap reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The view with id fl_signlist is stored in the field tvSignlist; the id, not the field name,
    // decides which view is bound.
    view = finder.findRequiredView(source, R.id.fl_signlist, "field 'tvSignlist' and method 'onClick'");
    target.tvSignlist = finder.castView(view, R.id.fl_signlist, "field 'tvSignlist'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_time_date, "field 'tvTimeDate'");
    target.tvTimeDate = finder.castView(view, R.id.tv_time_date, "field 'tvTimeDate'");
    view = finder.findRequiredView(source, R.id.rl_page_start_sign, "field 'rlPageStartSign'");
    target.rlPageStartSign = finder.castView(view, R.id.rl_page_start_sign, "field 'rlPageStartSign'");
    view = finder.findRequiredView(source, R.id.fragment_home, "field 'fragmentHome'");
    target.fragmentHome = finder.castView(view, R.id.fragment_home, "field 'fragmentHome'");
    // A click on this card is the one that leads to the sign request in the fragment.
    view = finder.findRequiredView(source, R.id.rl_start_sign, "field 'rlStartSign' and method 'onClick'");
    target.rlStartSign = finder.castView(view, R.id.rl_start_sign, "field 'rlStartSign'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tick_view, "field 'tickView'");
    target.tickView = finder.castView(view, R.id.tick_view, "field 'tickView'");
    view = finder.findRequiredView(source, R.id.flip_cpntainer, "field 'flipContainer'");
    target.flipContainer = finder.castView(view, R.id.flip_cpntainer, "field 'flipContainer'");
  }

  /**
   * Nulls the same twelve fields that bind sets. After this, the fragment's null checks on
   * tickView, flipContainer and tvLocation treat the views as gone.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.tvLocation = null;
    target.tvStart = null;
    target.tvTimeHm = null;
    target.flHelp = null;
    target.tvSignlist = null;
    target.tvTimeDate = null;
    target.rlPageStartSign = null;
    target.fragmentHome = null;
    target.rlStartSign = null;
    target.tickView = null;
    target.flipContainer = null;
  }
}
