/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which no registry serves: how the video
 * picture is fitted into the player. The setting is global, as in the library.
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** The whole picture is shown, keeping its aspect ratio. */
    public static final int SCREEN_TYPE_DEFAULT = 0;

    /** The picture fills the player, keeping its aspect ratio; what overflows is cut off. */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
