/*
 * Wires the audio player screen's seven views into the activity's fields by id, and routes clicks
 * on the play/pause, stop and collect icons to the activity's single onClick, which then switches
 * on the view id. bind must run after the layout is inflated, because every lookup is required and
 * fails when the id is absent. unbind clears the same seven fields.
 */
package com.garravo.xm.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.garravo.xm.R;

public class AudioPlayerActivity$$ViewBinder<T extends AudioPlayerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the finder searches for views. The view local is reused for each lookup,
   * so each listener attaches to the view found just above it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.iv_play_or_pause, "field 'ivPlayOrPause' and method 'onClick'");
    target.ivPlayOrPause = finder.castView(view, R.id.iv_play_or_pause, "field 'ivPlayOrPause'");
    // The debouncing wrapper drops a second click that arrives before the first has been handled,
    // so a quick double tap on play/pause toggles only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The buffering spinner gets no listener; the activity only shows and hides it.
    view = finder.findRequiredView(source, R.id.progressbar_buffering, "field 'progressBarBuffering'");
    target.progressBarBuffering = finder.castView(view, R.id.progressbar_buffering, "field 'progressBarBuffering'");
    view = finder.findRequiredView(source, R.id.iv_stop_netmusic, "field 'buttonStop' and method 'onClick'");
    target.buttonStop = finder.castView(view, R.id.iv_stop_netmusic, "field 'buttonStop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // The seek bar has no click binding; the activity sets its change listener itself.
    view = finder.findRequiredView(source, R.id.music_seekBar, "field 'seekBarSourceAudio'");
    target.seekBarSourceAudio = finder.castView(view, R.id.music_seekBar, "field 'seekBarSourceAudio'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.iv_collect, "field 'ivCollect' and method 'onClick'");
    target.ivCollect = finder.castView(view, R.id.iv_collect, "field 'ivCollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the activity's references are cleared; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mTvTitle = null;
    target.ivPlayOrPause = null;
    target.progressBarBuffering = null;
    target.buttonStop = null;
    target.seekBarSourceAudio = null;
    target.toolbar = null;
    target.ivCollect = null;
  }
}
