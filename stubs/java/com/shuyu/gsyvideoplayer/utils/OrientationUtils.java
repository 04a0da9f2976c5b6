/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: turns the
 * activity between portrait and landscape, on request and, while enabled, with the device. The
 * player follows through the activity's onConfigurationChanged.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private static final int NONE = -1;

    private final Activity mActivity;

    private final OrientationEventListener mOrientationEventListener;

    /**
     * The orientation last asked for by resolveByClick or backToProtVideo. The device is not
     * followed until it is turned the same way, so it does not undo the request at once.
     */
    private int mHeldOrientation = NONE;

    /** The player is not needed: the activity forwards configuration changes to it. */
    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        mActivity = activity;
        mOrientationEventListener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int rotation) {
                int wanted;
                if (rotation == ORIENTATION_UNKNOWN) {
                    return;
                } else if (rotation >= 340 || rotation <= 20) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                } else if (rotation >= 250 && rotation <= 290) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                } else if (rotation >= 70 && rotation <= 110) {
                    wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                } else {
                    return;
                }
                if (mHeldOrientation != NONE) {
                    if (isLandscape(wanted) == isLandscape(mHeldOrientation)) {
                        mHeldOrientation = NONE;
                    }
                    return;
                }
                if (wanted != mActivity.getRequestedOrientation()) {
                    mActivity.setRequestedOrientation(wanted);
                }
            }
        };
    }

    /** Starts or stops following the device's rotation. */
    public void setEnable(boolean enable) {
        if (enable) {
            mOrientationEventListener.enable();
        } else {
            mOrientationEventListener.disable();
        }
    }

    /** Turns a landscape activity back to portrait. */
    public void backToProtVideo() {
        if (isLandscape()) {
            request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /** Turns the activity from portrait to landscape or back. */
    public void resolveByClick() {
        request(isLandscape() ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    public void releaseListener() {
        mOrientationEventListener.disable();
    }

    private void request(int orientation) {
        mHeldOrientation = orientation;
        mActivity.setRequestedOrientation(orientation);
    }

    private boolean isLandscape() {
        int requested = mActivity.getRequestedOrientation();
        if (requested == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || requested == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
            return false;
        }
        if (isLandscape(requested)) {
            return true;
        }
        return mActivity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }
}
