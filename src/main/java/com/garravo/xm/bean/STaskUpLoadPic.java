/*
 * Wraps one String, accessUrl, behind a bare getter and setter with no checks.
 */
package com.garravo.xm.bean;

public class STaskUpLoadPic {
    private String accessUrl;
    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
