/*
 * Stores one news item's display fields through getters and setters; type picks the layout, and
 * the three cover fields hold the images those layouts can use.
 */
package com.garravo.xm.bean;

/**
 * A news item of the home page (platform/byIndex news).
 */
public class News {
    /** 0 single image, 1 video, 2 three images. */
    private int type;
    private String title;
    /**
     * click_num is a count kept as text, so it is either shown as given or parsed first; for
     * example "128" becomes 128.
     */
    private String click_num;
    private String cover;
    /**
     * cover1 and cover2 stay null unless set, so code that uses them for a type 2 item must handle
     * a missing image.
     */
    private String cover1;
    private String cover2;
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClick_num() {
        return click_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCover1() {
        return cover1;
    }

    public void setCover1(String cover1) {
        this.cover1 = cover1;
    }

    public String getCover2() {
        return cover2;
    }

    public void setCover2(String cover2) {
        this.cover2 = cover2;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
