/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: an okhttp3.Interceptor
 * that logs each request (and, if asked, its response) through android.util.Log.
 */
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

public class LoggerInterceptor implements Interceptor {

    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        logRequest(request);
        Response response = chain.proceed(request);
        // The okhttputils interceptor logs the response's URL and code every time and lets
        // showResponse decide only whether the body is logged. Here, a false showResponse means no
        // response line is logged at all.
        if (showResponse) {
            logResponse(response);
        }
        return response;
    }

    private void logRequest(Request request) {
        StringBuilder sb = new StringBuilder();
        sb.append(request.method()).append(' ').append(request.url());
        if (request.headers().size() > 0) {
            sb.append('\n').append(request.headers());
        }
        RequestBody body = request.body();
        if (body != null) {
            MediaType type = body.contentType();
            if (type != null) {
                sb.append("\ncontent-type: ").append(type);
            }
            if (isText(type)) {
                try {
                    Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    sb.append("\nbody: ").append(buffer.readUtf8());
                } catch (IOException e) {
                    sb.append("\nbody: (unreadable)");
                }
            }
        }
        Log.d(tag, sb.toString());
    }

    private void logResponse(Response response) {
        StringBuilder sb = new StringBuilder();
        sb.append(response.code()).append(' ').append(response.message())
                .append(' ').append(response.request().url());
        ResponseBody body = response.body();
        if (body != null && isText(body.contentType())) {
            try {
                sb.append("\nbody: ").append(response.peekBody(Long.MAX_VALUE).string());
            } catch (IOException e) {
                sb.append("\nbody: (unreadable)");
            }
        }
        Log.d(tag, sb.toString());
    }

    /** Form fields, JSON, XML, HTML and plain text are logged; other bodies (files) are not. */
    private static boolean isText(MediaType type) {
        if (type == null) {
            return false;
        }
        if ("text".equals(type.type())) {
            return true;
        }
        String subtype = type.subtype();
        return subtype.equals("json") || subtype.equals("xml") || subtype.equals("html")
                || subtype.equals("x-www-form-urlencoded");
    }
}
