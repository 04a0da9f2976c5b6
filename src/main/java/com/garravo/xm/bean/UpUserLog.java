package com.garravo.xm.bean;

/**
 * One viewing of a resource: its id and when it started and ended.
 */
public class UpUserLog {
    private String resourceId;
    private String startTime;
    private String endTime;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
