/*
 * Holds a notice's title, time, view count, images and body with no logic; each value is returned
 * exactly as set.
 */
package com.garravo.xm.bean;

/**
 * Detail of a notice (Notice/class_notice_info, Notice/tea_notice_info).
 */
public class NoticeDetail {
    private String title;
    private String add_time;
    /** View count. */
    private int num;
    /** Image URLs separated by commas. */
    private String img;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    /**
     * A caller splits the text on commas, so "a.jpg,b.jpg" gives two addresses, and null must be
     * checked before splitting.
     */
    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
