/*
 * Stand-in for RxWebSocket (com.dhh.websocket), which no registry serves. The app only configures it
 * (client and log switch) and opens no socket, so the stand-in just keeps the settings.
 */
package com.dhh.websocket;

import okhttp3.OkHttpClient;

public class RxWebSocketUtil {

    private static volatile RxWebSocketUtil sInstance;

    private OkHttpClient client;
    private boolean showLog;

    private RxWebSocketUtil() {
    }

    public static RxWebSocketUtil getInstance() {
        if (sInstance == null) {
            synchronized (RxWebSocketUtil.class) {
                if (sInstance == null) {
                    sInstance = new RxWebSocketUtil();
                }
            }
        }
        return sInstance;
    }

    /** The client sockets would be opened with. */
    public void setClient(OkHttpClient client) {
        this.client = client;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }
}
