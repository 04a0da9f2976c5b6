/*
 * Holds one verified book as six String fields. It is filled either through the six-argument
 * constructor or through the no-argument constructor plus setters.
 */
package com.garravo.xm.bean.greendao;

/**
 * 存储已验证的图书信息
 */
public class VerifiedBook {

    /**
     * The names mix underscores (book_code, cover_pic) with camel case (pubName), and each
     * accessor follows its field's own spelling, for example getBook_code and getPubName.
     */
    private String book_code;
    private String pubName;
    private String book_name;
    private String author;
    private String cover_pic;
    /**
     * A String like the other five fields, so it keeps its exact text.
     */
    private String uid;

    /**
     * All six arguments are Strings, so a swapped order still compiles. Keep the order book_code,
     * pubName, book_name, author, cover_pic, uid.
     */
    public VerifiedBook(String book_code, String pubName, String book_name, String author, String cover_pic,
                        String uid) {
        // The assignments match the parameters one to one. Swapping two assignments would compile
        // but store values in the wrong fields.
        this.book_code = book_code;
        this.pubName = pubName;
        this.book_name = book_name;
        this.author = author;
        this.cover_pic = cover_pic;
        this.uid = uid;
    }

    /**
     * Leaves every field null.
     */
    public VerifiedBook() {
    }

    public String getBook_code() {
        return book_code;
    }

    public void setBook_code(String book_code) {
        this.book_code = book_code;
    }

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
    }

    public String getBook_name() {
        return book_name;
    }

    public void setBook_name(String book_name) {
        this.book_name = book_name;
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

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
