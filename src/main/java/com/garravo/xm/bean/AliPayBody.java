/*
 * Holds one mutable string, alipayBody, which is read and written through a plain getter and
 * setter with no checks.
 */
package com.garravo.xm.bean;

public class AliPayBody {

    private String alipayBody;

    public String getAlipayBody() {
        return alipayBody;
    }

    public void setAlipayBody(String alipayBody) {
        this.alipayBody = alipayBody;
    }
}
