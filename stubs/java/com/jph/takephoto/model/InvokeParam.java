/*
 * Stand-in for TakePhoto (com.jph.takephoto), which no registry serves: one intercepted call on the
 * TakePhoto proxy (proxy, method, arguments), kept by the host while a permission is pending.
 */
package com.jph.takephoto.model;

import java.lang.reflect.Method;

public class InvokeParam {

    private final Object proxy;
    private final Method method;
    private final Object[] args;

    public InvokeParam(Object proxy, Method method, Object[] args) {
        this.proxy = proxy;
        this.method = method;
        this.args = args;
    }

    public Method getMethod() {
        return method;
    }

    public Object getProxy() {
        return proxy;
    }

    public Object[] getArgs() {
        return args;
    }
}
