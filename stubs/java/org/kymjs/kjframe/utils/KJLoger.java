/*
 * Stand-in for KJFrame (org.kymjs.kjframe), which no registry serves: the framework's debug-log
 * switch (nothing else in the stand-in logs).
 */
package org.kymjs.kjframe.utils;

public final class KJLoger {

    private static boolean sDebugLog;

    private KJLoger() {
    }

    public static void openDebutLog(boolean open) {
        sDebugLog = open;
    }
}
