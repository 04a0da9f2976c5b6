/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer, 2.x API), which no
 * registry serves, written from the app's subclasses (widget.LandLayoutVideo, LandLivePlayer,
 * CloudClassVideoPlayer) and the activities that drive them. It plays through the platform
 * MediaPlayer (shared through GSYVideoManager) on a TextureView. The controls are the views of the
 * subclass layout that carry the library's id names (surface_container, thumb, start, loading,
 * layout_top, back, title, layout_bottom, current, progress, total, fullscreen, bottom_progressbar,
 * lock_screen); a plain view is built here for each one the layout lacks.
 */
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

import java.io.IOException;
import java.util.Locale;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int HIDE_CONTROLS_DELAY = 2500;
    private static final int PROGRESS_INTERVAL = 500;

    protected boolean mIfCurrentIsFullscreen;
    protected boolean mNeedLockFull;
    protected int mCurrentState = CURRENT_STATE_NORMAL;

    protected ViewGroup mTextureViewContainer;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton;
    protected View mLoadingProgressBar;
    protected ViewGroup mTopContainer;
    protected ImageView mBackButton;
    protected TextView mTitleTextView;
    protected ViewGroup mBottomContainer;
    protected TextView mCurrentTimeTextView;
    protected SeekBar mProgressBar;
    protected TextView mTotalTimeTextView;
    protected ImageView mFullscreenButton;
    protected ProgressBar mBottomProgressBar;
    protected ImageView mLockScreen;

    protected String mUrl;
    protected String mTitle;
    /**
     * This stub reports only five events to it: prepared, start pressed after an error,
     * completion, and entering and leaving fullscreen. The library's callback also has events such
     * as clicks on start, resume, the thumb and the seek bar, and none of them are ever fired
     * here.
     */
    protected StandardVideoAllCallBack mStandardVideoAllCallBack;

    // Kept as set: the stand-in has no touch gestures, automatic rotation or fullscreen animation.
    private boolean mIsTouchWiget;
    private boolean mRotateViewAuto;
    private boolean mLockLand;
    private boolean mShowFullAnimation;
    private float mSeekRatio = 1;

    private int mShrinkImageRes;
    private int mEnlargeImageRes;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RenderView mTextureView;
    private Surface mSurface;

    /** The media player this player started, until it is released (inline player only). */
    private MediaPlayer mMediaPlayer;
    private boolean mPauseWhenPrepared;
    private boolean mLockCurScreen;
    private boolean mTouchingProgressBar;

    /** On the inline player: its fullscreen copy while that is shown. */
    private StandardGSYVideoPlayer mFullPlayer;
    /** On a fullscreen copy: the player it was opened from, which holds the playback. */
    private StandardGSYVideoPlayer mInlinePlayer;
    private boolean mHidActionBar;
    private boolean mHidStatusBar;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer == null) {
                return;
            }
            int position = mMediaPlayer.getCurrentPosition();
            int duration = mMediaPlayer.getDuration();
            showProgress(position, duration);
            if (mFullPlayer != null) {
                mFullPlayer.showProgress(position, duration);
            }
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private final Runnable mHideTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                showControls(false);
            }
        }
    };

    /** fullFlag true makes the fullscreen copy, which startWindowFullscreen creates. */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout inflated into the player; 0 builds every control in code. */
    public int getLayoutId() {
        // The library's StandardGSYVideoPlayer returns its own standard player layout here, where
        // this stub returns 0. A subclass that keeps this default therefore gets only the controls
        // that init builds in code.
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        // The picture lies under everything else, then the thumb layer, then the subclass layout
        // and the controls built here.
        mTextureViewContainer = find("surface_container", ViewGroup.class);
        if (mTextureViewContainer == null) {
            mTextureViewContainer = new FrameLayout(context);
            mTextureViewContainer.setBackgroundColor(Color.BLACK);
            addView(mTextureViewContainer, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTextureView = new RenderView(context);
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (isDisplayTarget()) {
                    attachSurface();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                MediaPlayer mediaPlayer = owner().mMediaPlayer;
                if (isDisplayTarget() && mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (mSurface != null) {
                    mSurface.release();
                    mSurface = null;
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mTextureViewContainer.addView(mTextureView,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        mThumbImageViewLayout = find("thumb", RelativeLayout.class);
        if (mThumbImageViewLayout == null) {
            mThumbImageViewLayout = new RelativeLayout(context);
            int index = mTextureViewContainer.getParent() == this ? indexOfChild(mTextureViewContainer) + 1 : 0;
            addView(mThumbImageViewLayout, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        mStartButton = find("start", View.class);
        if (mStartButton == null) {
            mStartButton = newIcon(context, android.R.drawable.ic_media_play);
            addView(mStartButton, new LayoutParams(dp(56), dp(56), Gravity.CENTER));
        }
        mLoadingProgressBar = find("loading", View.class);
        if (mLoadingProgressBar == null) {
            mLoadingProgressBar = new ProgressBar(context);
            addView(mLoadingProgressBar, new LayoutParams(dp(48), dp(48), Gravity.CENTER));
        }

        mTopContainer = find("layout_top", ViewGroup.class);
        if (mTopContainer == null) {
            mTopContainer = newBar(context);
            addView(mTopContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        mBackButton = find("back", ImageView.class);
        if (mBackButton == null) {
            mBackButton = newIcon(context, android.R.drawable.ic_menu_revert);
            addToBar(mTopContainer, mBackButton, false);
        }
        mTitleTextView = find("title", TextView.class);
        if (mTitleTextView == null) {
            mTitleTextView = newText(context);
            addToBar(mTopContainer, mTitleTextView, true);
        }

        mBottomContainer = find("layout_bottom", ViewGroup.class);
        if (mBottomContainer == null) {
            mBottomContainer = newBar(context);
            addView(mBottomContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        mCurrentTimeTextView = find("current", TextView.class);
        if (mCurrentTimeTextView == null) {
            mCurrentTimeTextView = newText(context);
            addToBar(mBottomContainer, mCurrentTimeTextView, false);
        }
        mProgressBar = find("progress", SeekBar.class);
        if (mProgressBar == null) {
            mProgressBar = new SeekBar(context);
            addToBar(mBottomContainer, mProgressBar, true);
        }
        mTotalTimeTextView = find("total", TextView.class);
        if (mTotalTimeTextView == null) {
            mTotalTimeTextView = newText(context);
            addToBar(mBottomContainer, mTotalTimeTextView, false);
        }
        mFullscreenButton = find("fullscreen", ImageView.class);
        if (mFullscreenButton == null) {
            mFullscreenButton = newIcon(context, fullscreenImage());
            addToBar(mBottomContainer, mFullscreenButton, false);
        }

        mBottomProgressBar = find("bottom_progressbar", ProgressBar.class);
        if (mBottomProgressBar == null) {
            mBottomProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            addView(mBottomProgressBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(2), Gravity.BOTTOM));
        }
        mLockScreen = find("lock_screen", ImageView.class);
        if (mLockScreen == null) {
            mLockScreen = newIcon(context, android.R.drawable.ic_lock_idle_lock);
            addView(mLockScreen, new LayoutParams(dp(48), dp(48), Gravity.CENTER_VERTICAL | Gravity.LEFT));
        }

        mStartButton.setOnClickListener(this);
        mThumbImageViewLayout.setOnClickListener(this);
        mTextureViewContainer.setOnClickListener(this);
        mBackButton.setOnClickListener(this);
        mFullscreenButton.setOnClickListener(this);
        mLockScreen.setOnClickListener(this);
        mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = true;
                mHandler.removeCallbacks(mHideTask);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mTouchingProgressBar = false;
                StandardGSYVideoPlayer owner = owner();
                if (owner.mMediaPlayer != null && (owner.mCurrentState == CURRENT_STATE_PLAYING
                        || owner.mCurrentState == CURRENT_STATE_PAUSE)) {
                    owner.mMediaPlayer.seekTo((int) ((long) seekBar.getProgress() * owner.mMediaPlayer.getDuration() / 100));
                }
                showControls(true);
            }
        });
        applyState(mCurrentState);
    }

    /** Stores the video; startPlayLogic plays it. There is no cache, so cacheWithPlay is ignored. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /** Prepares the video set by setUp and plays it when ready, replacing what played before. */
    public void startPlayLogic() {
        if (mInlinePlayer != null) {
            mInlinePlayer.startPlayLogic();
            return;
        }
        final MediaPlayer mediaPlayer = new MediaPlayer();
        GSYVideoManager.instance().setMediaPlayer(mediaPlayer, new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer == mediaPlayer) {
                    mMediaPlayer = null;
                    setStateAndUi(CURRENT_STATE_NORMAL);
                }
            }
        });
        mMediaPlayer = mediaPlayer;
        mPauseWhenPrepared = false;
        // Only the stream type is set. The library's player also requests audio focus before it
        // prepares a video, and this stub never requests it.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mPauseWhenPrepared) {
                    mPauseWhenPrepared = false;
                    setStateAndUi(CURRENT_STATE_PAUSE);
                } else {
                    mp.start();
                    setStateAndUi(CURRENT_STATE_PLAYING);
                }
                if (mStandardVideoAllCallBack != null) {
                    mStandardVideoAllCallBack.onPrepared(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
                if (mStandardVideoAllCallBack != null) {
                    mStandardVideoAllCallBack.onAutoComplete(mUrl, mTitle, StandardGSYVideoPlayer.this);
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Debuger.printfError("MediaPlayer error " + what + " " + extra);
                setStateAndUi(CURRENT_STATE_ERROR);
                return true;
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Buffering here only shows or hides the loading view and leaves mCurrentState
                // unchanged. The library instead switches to its buffering state (3), a state this
                // stub does not define.
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START || what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    int visibility = what == MediaPlayer.MEDIA_INFO_BUFFERING_START ? VISIBLE : INVISIBLE;
                    setViewShowState(mLoadingProgressBar, visibility);
                    if (mFullPlayer != null) {
                        mFullPlayer.setViewShowState(mFullPlayer.mLoadingProgressBar, visibility);
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mTextureView.setVideoSize(width, height);
                if (mFullPlayer != null) {
                    mFullPlayer.mTextureView.setVideoSize(width, height);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(mUrl));
            displayTarget().attachSurface();
            setStateAndUi(CURRENT_STATE_PREPAREING);
            mediaPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            Debuger.printfError("startPlayLogic " + e);
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    /** Pauses playback; a video still preparing stays paused once it is ready. */
    public void onVideoPause() {
        StandardGSYVideoPlayer owner = owner();
        if (owner.mCurrentState == CURRENT_STATE_PREPAREING) {
            owner.mPauseWhenPrepared = true;
        } else if (owner.mCurrentState == CURRENT_STATE_PLAYING && owner.mMediaPlayer != null) {
            owner.mMediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Resumes a paused video. */
    public void onVideoResume() {
        StandardGSYVideoPlayer owner = owner();
        if (owner.mCurrentState == CURRENT_STATE_PREPAREING) {
            owner.mPauseWhenPrepared = false;
        } else if (owner.mCurrentState == CURRENT_STATE_PAUSE && owner.mMediaPlayer != null) {
            owner.mMediaPlayer.start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            clickStart();
        } else if (v == mThumbImageViewLayout) {
            if (mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR
                    || mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                clickStart();
            }
        } else if (v == mTextureViewContainer) {
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE) {
                showControls(!controlsShown());
            }
        } else if (v == mFullscreenButton) {
            if (mIfCurrentIsFullscreen) {
                quitFullscreen();
            } else {
                startWindowFullscreen(getContext(), true, true);
            }
        } else if (v == mBackButton) {
            if (mIfCurrentIsFullscreen) {
                quitFullscreen();
            }
        } else if (v == mLockScreen) {
            mLockCurScreen = !mLockCurScreen;
            mLockScreen.setImageResource(mLockCurScreen ? android.R.drawable.ic_lock_lock
                    : android.R.drawable.ic_lock_idle_lock);
            showControls(true);
        }
    }

    /** Shows the play or pause icon on the start button for the current state. */
    protected void updateStartImage() {
        // A start view that is not an ImageView keeps whatever it shows. An ImageView switches
        // only between the platform's play and pause icons, where the library uses its own
        // drawables.
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /** Error state: the start button and the thumb layer are shown to try again. */
    protected void changeUiToError() {
        setViewShowState(mTopContainer, VISIBLE);
        setViewShowState(mBottomContainer, INVISIBLE);
        setViewShowState(mLoadingProgressBar, INVISIBLE);
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, INVISIBLE);
        setViewShowState(mLockScreen, GONE);
        updateStartImage();
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Opens a fullscreen copy of this player (same class, built with fullFlag true) over the
     * activity's content. actionBar and statusBar hide those bars while it is shown.
     */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        StandardGSYVideoPlayer owner = owner();
        if (owner.mFullPlayer != null) {
            return owner.mFullPlayer;
        }
        Activity activity = getActivity(context);
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        StandardGSYVideoPlayer full;
        try {
            full = owner.getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the fullscreen " + owner.getClass().getName(), e);
        }
        full.mInlinePlayer = owner;
        full.mUrl = owner.mUrl;
        full.mTitle = owner.mTitle;
        full.mTitleTextView.setText(owner.mTitle);
        full.mNeedLockFull = owner.mNeedLockFull;
        full.mShrinkImageRes = owner.mShrinkImageRes;
        full.mEnlargeImageRes = owner.mEnlargeImageRes;
        full.mFullscreenButton.setImageResource(full.fullscreenImage());
        full.mTextureView.setVideoSize(owner.mTextureView.mVideoWidth, owner.mTextureView.mVideoHeight);
        full.mHidActionBar = actionBar;
        full.mHidStatusBar = statusBar;
        if (actionBar) {
            showActionBar(activity, false);
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        owner.mFullPlayer = full;
        content.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.applyState(owner.mCurrentState);
        if (owner.mCurrentState == CURRENT_STATE_PLAYING || owner.mCurrentState == CURRENT_STATE_PAUSE) {
            owner.mHandler.removeCallbacks(owner.mProgressTask);
            owner.mProgressTask.run();
        }
        if (owner.mStandardVideoAllCallBack != null) {
            owner.mStandardVideoAllCallBack.onEnterFullscreen(owner.mUrl, owner.mTitle, full);
        }
        return full;
    }

    /**
     * Follows a rotation of the activity: landscape opens the fullscreen copy, portrait closes it.
     * The orientation is already applied, so orientationUtils is not needed here.
     */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        StandardGSYVideoPlayer owner = owner();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (owner.mFullPlayer == null) {
                startWindowFullscreen(activity, true, true);
            }
        } else if (owner.mFullPlayer != null) {
            quitFullscreen();
        }
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack standardVideoAllCallBack) {
        mStandardVideoAllCallBack = standardVideoAllCallBack;
    }

    /** Fullscreen button image of the fullscreen copy. */
    public void setShrinkImageRes(int shrinkImageRes) {
        mShrinkImageRes = shrinkImageRes;
        mFullscreenButton.setImageResource(fullscreenImage());
    }

    /** Fullscreen button image of the inline player. */
    public void setEnlargeImageRes(int enlargeImageRes) {
        mEnlargeImageRes = enlargeImageRes;
        mFullscreenButton.setImageResource(fullscreenImage());
    }

    /** Whether the fullscreen copy shows the lock button, which keeps the controls hidden. */
    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setSeekRatio(float seekRatio) {
        mSeekRatio = seekRatio;
    }

    /** With a height that is not fixed, the player takes a 16:9 box of its width. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int height = MeasureSpec.getSize(widthMeasureSpec) * 9 / 16;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void clickStart() {
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_AUTO_COMPLETE:
                startPlayLogic();
                break;
            case CURRENT_STATE_ERROR:
                StandardVideoAllCallBack callBack = owner().mStandardVideoAllCallBack;
                if (callBack != null) {
                    callBack.onClickStartError(mUrl, mTitle, this);
                }
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
                onVideoPause();
                break;
            case CURRENT_STATE_PAUSE:
                onVideoResume();
                break;
            default:
                break;
        }
    }

    private void quitFullscreen() {
        StandardGSYVideoPlayer owner = owner();
        StandardGSYVideoPlayer full = owner.mFullPlayer;
        if (full == null) {
            return;
        }
        owner.mFullPlayer = null;
        full.mHandler.removeCallbacks(full.mHideTask);
        owner.attachSurface();
        ViewGroup parent = (ViewGroup) full.getParent();
        if (parent != null) {
            parent.removeView(full);
        }
        Activity activity = getActivity(full.getContext());
        if (full.mHidActionBar) {
            showActionBar(activity, true);
        }
        if (full.mHidStatusBar) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        owner.applyState(owner.mCurrentState);
        if (owner.mStandardVideoAllCallBack != null) {
            owner.mStandardVideoAllCallBack.onQuitFullscreen(owner.mUrl, owner.mTitle, owner);
        }
    }

    /** The player holding the playback: the inline one for a fullscreen copy, otherwise this. */
    private StandardGSYVideoPlayer owner() {
        return mInlinePlayer != null ? mInlinePlayer : this;
    }

    /** The player whose surface shows the picture: the fullscreen copy while it is open. */
    private StandardGSYVideoPlayer displayTarget() {
        StandardGSYVideoPlayer owner = owner();
        return owner.mFullPlayer != null ? owner.mFullPlayer : owner;
    }

    private boolean isDisplayTarget() {
        return displayTarget() == this;
    }

    private void attachSurface() {
        MediaPlayer mediaPlayer = owner().mMediaPlayer;
        if (mediaPlayer != null && mSurface != null) {
            mediaPlayer.setSurface(mSurface);
        }
    }

    /** Sets the state on the inline player and its fullscreen copy and shows it. */
    private void setStateAndUi(int state) {
        StandardGSYVideoPlayer owner = owner();
        owner.applyState(state);
        if (owner.mFullPlayer != null) {
            owner.mFullPlayer.applyState(state);
        }
        owner.mHandler.removeCallbacks(owner.mProgressTask);
        if (state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE) {
            owner.mProgressTask.run();
        }
    }

    private void applyState(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mHideTask);
        switch (state) {
            case CURRENT_STATE_PREPAREING:
                setViewShowState(mThumbImageViewLayout, INVISIBLE);
                setViewShowState(mStartButton, INVISIBLE);
                setViewShowState(mLoadingProgressBar, VISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                setViewShowState(mLockScreen, GONE);
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PAUSE:
                setViewShowState(mThumbImageViewLayout, INVISIBLE);
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                showControls(true);
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                return;
            default:
                mLockCurScreen = false;
                setViewShowState(mThumbImageViewLayout, VISIBLE);
                setViewShowState(mStartButton, VISIBLE);
                setViewShowState(mLoadingProgressBar, INVISIBLE);
                setViewShowState(mTopContainer, VISIBLE);
                setViewShowState(mBottomContainer, INVISIBLE);
                setViewShowState(mBottomProgressBar, INVISIBLE);
                setViewShowState(mLockScreen, GONE);
                if (state == CURRENT_STATE_NORMAL) {
                    showProgress(0, 0);
                }
                break;
        }
        updateStartImage();
    }

    /** Shows or hides the bars and the start button; while playing they hide again by themselves. */
    private void showControls(boolean show) {
        mHandler.removeCallbacks(mHideTask);
        boolean controls = show && !mLockCurScreen;
        int visibility = controls ? VISIBLE : INVISIBLE;
        setViewShowState(mTopContainer, visibility);
        setViewShowState(mBottomContainer, visibility);
        setViewShowState(mStartButton, visibility);
        setViewShowState(mBottomProgressBar, controls ? INVISIBLE : VISIBLE);
        setViewShowState(mLockScreen, show && mIfCurrentIsFullscreen && mNeedLockFull ? VISIBLE : GONE);
        if (show && mCurrentState == CURRENT_STATE_PLAYING) {
            mHandler.postDelayed(mHideTask, HIDE_CONTROLS_DELAY);
        }
    }

    private boolean controlsShown() {
        return (mLockCurScreen ? mLockScreen : mBottomContainer).getVisibility() == VISIBLE;
    }

    private void showProgress(int position, int duration) {
        int percent = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        if (!mTouchingProgressBar) {
            mProgressBar.setProgress(percent);
        }
        mBottomProgressBar.setProgress(percent);
        mCurrentTimeTextView.setText(formatTime(position));
        mTotalTimeTextView.setText(formatTime(duration));
    }

    private static String formatTime(int millis) {
        int seconds = Math.max(millis, 0) / 1000;
        int hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    private int fullscreenImage() {
        if (mIfCurrentIsFullscreen) {
            // With no resource set, the platform's crop and zoom icons are used. The library falls
            // back to its own shrink and enlarge drawables.
            return mShrinkImageRes != 0 ? mShrinkImageRes : android.R.drawable.ic_menu_crop;
        }
        return mEnlargeImageRes != 0 ? mEnlargeImageRes : android.R.drawable.ic_menu_zoom;
    }

    /** The view of the player's layout with the library id name, if it is of the given type. */
    private <T extends View> T find(String name, Class<T> type) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    private LinearLayout newBar(Context context) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x66000000);
        return bar;
    }

    private static void addToBar(ViewGroup bar, View child, boolean stretch) {
        boolean horizontal = !(bar instanceof LinearLayout)
                || ((LinearLayout) bar).getOrientation() == LinearLayout.HORIZONTAL;
        LinearLayout.LayoutParams params;
        if (stretch && horizontal) {
            params = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        } else {
            params = new LinearLayout.LayoutParams(stretch ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }
        bar.addView(child, params);
    }

    private ImageView newIcon(Context context, int imageRes) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(imageRes);
        icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int padding = dp(8);
        icon.setPadding(padding, padding, padding, padding);
        return icon;
    }

    private TextView newText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setTextSize(12);
        text.setSingleLine();
        int padding = dp(8);
        text.setPadding(padding, 0, padding, 0);
        return text;
    }

    private static Activity getActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    private static void showActionBar(Activity activity, boolean show) {
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                if (show) {
                    actionBar.show();
                } else {
                    actionBar.hide();
                }
            }
        } else if (activity.getActionBar() != null) {
            if (show) {
                activity.getActionBar().show();
            } else {
                activity.getActionBar().hide();
            }
        }
    }

    /** TextureView sized to the video's aspect ratio within the space it is given. */
    private static class RenderView extends TextureView {

        int mVideoWidth;
        int mVideoHeight;

        RenderView(Context context) {
            super(context);
        }

        void setVideoSize(int videoWidth, int videoHeight) {
            mVideoWidth = videoWidth;
            mVideoHeight = videoHeight;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                float scaleX = (float) width / mVideoWidth;
                float scaleY = (float) height / mVideoHeight;
                // Only SCREEN_TYPE_FULL changes the fit; every other show type fits the whole
                // picture. The library also offers fixed 16:9 and 4:3 types and a stretch-to-fill
                // type, and this stub does not size for any of them.
                float scale = GSYVideoType.getShowType() == GSYVideoType.SCREEN_TYPE_FULL
                        ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
                width = Math.round(mVideoWidth * scale);
                height = Math.round(mVideoHeight * scale);
            }
            setMeasuredDimension(width, height);
        }
    }
}
