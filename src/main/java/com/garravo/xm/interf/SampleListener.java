/*
 * Gives empty bodies for the video player callbacks below, so a subclass overrides only the events
 * it handles; each receives the video url and extra objects.
 */
package com.garravo.xm.interf;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Video player callbacks that do nothing; subclasses override the ones they need.
 */
public class SampleListener implements StandardVideoAllCallBack {

    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onEnterFullscreen(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
