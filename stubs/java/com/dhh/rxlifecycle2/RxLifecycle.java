/*
 * Stand-in for RxLifecycle (com.dhh.rxlifecycle2), which no registry serves. The original hooks the
 * activities' lifecycles so Rx streams can be bound to them; the app binds none, so this does
 * nothing.
 */
package com.dhh.rxlifecycle2;

import android.app.Application;

public final class RxLifecycle {

    private RxLifecycle() {
    }

    public static void injectRxLifecycle(Application application) {
    }
}
