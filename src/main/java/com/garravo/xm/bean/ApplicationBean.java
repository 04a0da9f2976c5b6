package com.garravo.xm.bean;

/**
 * An entry of the application lists kept by SFUtils.
 */
public class ApplicationBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
