package com.garravo.xm.app;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs small jobs (cache writes and the like) off the UI thread.
 */
public class AppOperator {

    private static ExecutorService executor;

    public static synchronized void runOnThread(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }
}
