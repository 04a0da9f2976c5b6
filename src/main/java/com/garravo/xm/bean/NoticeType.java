package com.garravo.xm.bean;

/**
 * The JSON extra of a JPush message; type is a number as text (2 notice, 3 answer, 4 homework,
 * 7 system message, 8 teacher verification, 12 class space...).
 */
public class NoticeType {
    private String type;
    private String classId;
    /** New teacher verification status (type 8), a number as text. */
    private String status;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
