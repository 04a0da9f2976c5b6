/*
 * Stand-in for WeakHandler (com.badoo.mobile.util), which no registry serves: posts Runnables to the
 * main thread through an android.os.Handler. (The original keeps them weakly so a dead screen's
 * Runnable can be collected; the app only uses postDelayed.)
 */
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {

    private final Handler handler;

    /** A handler on the current thread's looper, like new Handler(). */
    public WeakHandler() {
        handler = new Handler(Looper.myLooper());
    }

    public final boolean postDelayed(Runnable r, long delayMillis) {
        return handler.postDelayed(r, delayMillis);
    }
}
