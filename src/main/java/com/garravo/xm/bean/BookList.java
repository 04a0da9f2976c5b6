/*
 * Carries the display fields of one recommended book, all as strings, with plain getters and
 * setters and no logic.
 */
package com.garravo.xm.bean;

/**
 * A recommended book of the home page (platform/byIndex bookRecommend).
 */
public class BookList {
    /**
     * The snake_case names such as cover_pic and book_url follow the reply's keys; under Gson's
     * default mapping fields match by name, so renaming one leaves it null after parsing.
     */
    private String cover_pic;
    private String tname;
    private String author;
    private String pubName;
    /**
     * The read count is text, not a number; parse it before doing any arithmetic with it.
     */
    private String readNum;
    private String book_url;

    public String getCover_pic() {
        return cover_pic;
    }

    public void setCover_pic(String cover_pic) {
        this.cover_pic = cover_pic;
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

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }

    public String getReadNum() {
        return readNum;
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getBook_url() {
        return book_url;
    }

    public void setBook_url(String book_url) {
        this.book_url = book_url;
    }
}
