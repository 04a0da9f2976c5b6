/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: the result callback of a
 * request. RequestCall calls parseNetworkResponse on the worker thread and the others on the main
 * thread.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns the (2xx) response into the result; runs on the worker thread. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /** The call failed; call and e may be null when the app calls this itself. */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Called after onResponse or onError. */
    public void onAfter(int id) {
    }
}
