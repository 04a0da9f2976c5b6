/*
 * Holds the detail of one class notice, with plain accessors and no logic; unlike ClassNotice it
 * is not Serializable and keeps addTime as a String.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Detail of a class notice (Notice/noticeInfo, Notice/noticeInfoTea).
 */
public class ClassNoticeDetail {
    private String title;
    /** Epoch milliseconds as text. */
    private String addTime;
    /** View count. */
    private int num;
    private List<String> imgs;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * addTime must be turned into a long, for example with Long.parseLong, before it can be
     * formatted; that call throws NumberFormatException on null or on non-digit text.
     */
    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
