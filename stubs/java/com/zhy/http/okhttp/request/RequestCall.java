/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: one built request with
 * optional per-call timeouts, run asynchronously on the shared OkHttp client.
 */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private long connTimeOut;
    private long readTimeOut;
    private long writeTimeOut;

    public RequestCall(Request request) {
        this.request = request;
    }

    /** Connect timeout in milliseconds for this call only. */
    public RequestCall connTimeOut(long connTimeOut) {
        this.connTimeOut = connTimeOut;
        return this;
    }

    /** Read timeout in milliseconds for this call only. */
    public RequestCall readTimeOut(long readTimeOut) {
        this.readTimeOut = readTimeOut;
        return this;
    }

    /** Write timeout in milliseconds for this call only. */
    public RequestCall writeTimeOut(long writeTimeOut) {
        this.writeTimeOut = writeTimeOut;
        return this;
    }

    /**
     * Enqueues the call. parseNetworkResponse runs on OkHttp's worker thread; onResponse or onError,
     * then onAfter, run on the main thread. A non-2xx status, a network failure (cancelling
     * included) or an exception from parseNetworkResponse goes to onError. Without a callback the
     * reply is dropped.
     */
    public <T> void execute(final Callback<T> callback) {
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0 || readTimeOut > 0 || writeTimeOut > 0) {
            OkHttpClient.Builder builder = client.newBuilder();
            if (connTimeOut > 0) {
                builder.connectTimeout(connTimeOut, TimeUnit.MILLISECONDS);
            }
            if (readTimeOut > 0) {
                builder.readTimeout(readTimeOut, TimeUnit.MILLISECONDS);
            }
            if (writeTimeOut > 0) {
                builder.writeTimeout(writeTimeOut, TimeUnit.MILLISECONDS);
            }
            client = builder.build();
        }
        if (callback == null) {
            // Like the library: sent all the same, the reply is dropped (CreateClassActivity sends
            // Member/getTeacherVerify in initWidget, before initData builds its callback).
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) {
                    response.close();
                }
            });
            return;
        }
        final int id = 0;
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendError(mainHandler, callback, call, e, id);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        sendError(mainHandler, callback, call, new IOException("Canceled"), id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendError(mainHandler, callback, call,
                                new IOException("request failed, response code is: " + response.code()), id);
                        return;
                    }
                    final T result = callback.parseNetworkResponse(response, id);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(result, id);
                            callback.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    sendError(mainHandler, callback, call, e, id);
                } finally {
                    if (response.body() != null) {
                        response.body().close();
                    }
                }
            }
        });
    }

    private static <T> void sendError(Handler mainHandler, final Callback<T> callback, final Call call,
                                      final Exception e, final int id) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }
}
