/*
 * Finds the required land_layout_video view, casts it to the player type of landLayoutVideo and
 * assigns it. unbind nulls the field so the player view is not kept after teardown.
 */
package com.garravo.xm.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.garravo.xm.R;

/**
 * Binds land_layout_video to landLayoutVideo; unbind clears the reference.
 */
public class OldPlayVideoActivity$$ViewBinder<T extends OldPlayVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.land_layout_video, "field 'landLayoutVideo'");
    target.landLayoutVideo = finder.castView(view, R.id.land_layout_video, "field 'landLayoutVideo'");
  }

  @Override public void unbind(T target) {
    target.landLayoutVideo = null;
  }
}
