/*
 * Stand-in for okhttputils (com.zhy.http.okhttp), which no registry serves: where CookieJarImpl keeps
 * the cookies it is given.
 */
package com.zhy.http.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {

    /** Keeps the cookies a response to url set. */
    void add(HttpUrl url, List<Cookie> cookies);

    /** The unexpired cookies that match url. */
    List<Cookie> get(HttpUrl url);
}
