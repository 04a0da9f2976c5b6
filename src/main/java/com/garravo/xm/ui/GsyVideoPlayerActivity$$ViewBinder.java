/*
 * Binds the activity's land_layout_video view into its landLayoutVideo field when the layout is
 * attached, failing if the view is missing, and clears that field on unbind.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;
import com.garravo.xm.widget.LandLayoutVideo;

public class GsyVideoPlayerActivity$$ViewBinder<T extends GsyVideoPlayerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.land_layout_video, "field 'landLayoutVideo'");
    target.landLayoutVideo = finder.castView(view, R.id.land_layout_video, "field 'landLayoutVideo'");
  }

  @Override public void unbind(T target) {
    target.landLayoutVideo = null;
  }
}
