package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * A book tile of the bookshelf grid, built from BookShelfDB rows; also kept as the recently opened
 * book and handed to NewBookChapterActivity (Serializable).
 */
public class IReaderMockData implements Serializable {
    private String textbookId;
    private String tname;
    private String author;
    private String cover_pic;
    private String pubName;

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
    }

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }
}
