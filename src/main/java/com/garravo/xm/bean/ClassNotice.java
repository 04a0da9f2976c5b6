/*
 * Holds one class notice as listed to students or teachers, with plain accessors and no logic.
 * Because it is Serializable, the whole object, images and text included, travels in the Intent
 * extra, so any field type added must be serializable too.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A class notice (clazz/notice/noticeList, noticeListTea); handed to ClassNoticeDetailActivity as a
 * Serializable extra.
 */
public class ClassNotice implements Serializable {
    private int noticeId;
    /**
     * classId and noticeId are primitives; a missing key gives 0 rather than null.
     */
    private int classId;
    /** Epoch milliseconds; given to SimpleDateFormat.format as a number. */
    private long addTime;
    /**
     * imgs stays null when the reply omits the key; check for null as well as empty before
     * indexing.
     */
    private List<String> imgs;
    private String title;
    private String content;
    private String classname;
    private String coursename;
    /** 1 already viewed. */
    private int status;

    public int getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    /**
     * status is 0 both for a notice not yet viewed and for a missing key.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
