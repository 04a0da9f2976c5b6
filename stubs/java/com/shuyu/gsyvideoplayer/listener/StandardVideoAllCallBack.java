/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: the player
 * callbacks the app listens to. objects[0] is the title and objects[1] the player the event
 * happened on.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack {

    /** The video is prepared and has started playing. */
    void onPrepared(String url, Object... objects);

    /** The start button was pressed while the player showed an error; playback is tried again. */
    void onClickStartError(String url, Object... objects);

    /** The video played to its end. */
    void onAutoComplete(String url, Object... objects);

    /** The fullscreen copy of the player was opened; objects[1] is that copy. */
    void onEnterFullscreen(String url, Object... objects);

    /** The fullscreen copy was closed; objects[1] is the inline player. */
    void onQuitFullscreen(String url, Object... objects);
}
