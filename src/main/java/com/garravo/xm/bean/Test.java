/*
 * Serializable holder of three String values, each exposed through a getter and setter that store
 * and return the reference unchanged with no checks.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class Test implements Serializable{
    private String aPhoto;
    private String aUrl;
    private String lId;

    public String getaPhoto() {
        return aPhoto;
    }

    public void setaPhoto(String aPhoto) {
        this.aPhoto = aPhoto;
    }

    public String getaUrl() {
        return aUrl;
    }

    public void setaUrl(String aUrl) {
        this.aUrl = aUrl;
    }

    public String getlId() {
        return lId;
    }

    public void setlId(String lId) {
        this.lId = lId;
    }
}
