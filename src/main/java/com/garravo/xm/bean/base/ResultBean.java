/*
 * Wraps every reply in a code, a message and a data payload of the generic type T. Callers test
 * isSuccess before they read data.
 */
package com.garravo.xm.bean.base;

import java.io.Serializable;

/**
 * The envelope of every server reply: {"code": 200, "msg": "...", "data": ...}; 200 is success.
 */
public class ResultBean<T> implements Serializable {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Any code except 200, including 0 when code was never set, counts as failure, whatever data
     * holds.
     */
    public boolean isSuccess() {
        return code == 200;
    }
}
