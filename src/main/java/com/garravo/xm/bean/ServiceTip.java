/*
 * Holds one service message as three plain fields with getters and setters: an int kind code, the
 * add time as text, and the content.
 */
package com.garravo.xm.bean;

/**
 * A service message (platform/serviceMessage/myList).
 */
public class ServiceTip {
    /** Kind of service, 1 to 10. */
    private int smServiceId;
    /** Epoch milliseconds as text. */
    private String smAddTime;
    /**
     * The message body as text. Nothing here limits its length or checks its format.
     */
    private String smContent;

    public int getSmServiceId() {
        return smServiceId;
    }

    public void setSmServiceId(int smServiceId) {
        this.smServiceId = smServiceId;
    }

    public String getSmAddTime() {
        return smAddTime;
    }

    public void setSmAddTime(String smAddTime) {
        this.smAddTime = smAddTime;
    }

    public String getSmContent() {
        return smContent;
    }

    public void setSmContent(String smContent) {
        this.smContent = smContent;
    }
}
