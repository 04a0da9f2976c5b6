/*
 * Reports whether a click came within one second of the previous call, acting as a global guard
 * against repeated taps.
 */
package com.garravo.xm.util;

public class NoDoubleClickUtils {
    private static final int SPACE_TIME = 1000;
    private static long lastClickTime;

    public NoDoubleClickUtils() {
    }

    public static void initLastClickTime() {
        // Resetting to 0 makes the next call return false.
        lastClickTime = 0L;
    }

    public static synchronized boolean isDoubleClick() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2;
        // Every call updates lastClickTime, so taps at 0, 600 and 1200 ms all report true after
        // the first.
        if (currentTime - lastClickTime > 1000L) {
            isClick2 = false;
        } else {
            isClick2 = true;
        }

        lastClickTime = currentTime;
        return isClick2;
    }
}
