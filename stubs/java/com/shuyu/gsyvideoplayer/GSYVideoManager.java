/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: holds the one
 * platform MediaPlayer the player views share, so only one video plays at a time.
 */
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;

public class GSYVideoManager {

    private static GSYVideoManager sInstance;

    private MediaPlayer mMediaPlayer;

    /** Run when mMediaPlayer is released, so the player view that used it can reset itself. */
    private Runnable mOnRelease;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public MediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * Makes mediaPlayer the shared one, releasing the one before it. onRelease runs when
     * mediaPlayer is released in turn.
     */
    public void setMediaPlayer(MediaPlayer mediaPlayer, Runnable onRelease) {
        releaseMediaPlayer();
        mMediaPlayer = mediaPlayer;
        mOnRelease = onRelease;
    }

    public void releaseMediaPlayer() {
        MediaPlayer mediaPlayer = mMediaPlayer;
        Runnable onRelease = mOnRelease;
        mMediaPlayer = null;
        mOnRelease = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (onRelease != null) {
            onRelease.run();
        }
    }
}
