/*
 * Flat record of one book entry for a uid, with eight String fields and one boxed Long. It is
 * filled either by the nine-argument constructor or by the no-argument constructor followed by
 * setters. No field is validated or derived from another.
 */
package com.garravo.xm.bean.greendao;

public class BookShelfDB {

    private String uid;
    private String textbookId;
    private String tname;
    private String author;
    private String cover_pic;
    private String pubName;
    /**
     * A boxed Long rather than long, so it can be null; unboxing it into a long without a check
     * throws NullPointerException.
     */
    private Long bookGroupId;
    private String category;
    /**
     * Never computed from uid and textbookId in this class, and setters on those fields do not
     * refresh it, so whoever builds or edits the object must keep this combined value in step with
     * them.
     */
    private String uidAndBookId;

    /**
     * Parameters follow field order; the first six and the last two are Strings, so a misordered
     * call among them still compiles.
     */
    public BookShelfDB(String uid, String textbookId, String tname, String author, String cover_pic, String pubName, Long bookGroupId,String category, String uidAndBookId) {
        this.uid = uid;
        this.textbookId = textbookId;
        this.tname = tname;
        this.author = author;
        this.cover_pic = cover_pic;
        this.pubName = pubName;
        this.bookGroupId = bookGroupId;
        this.category = category;
        this.uidAndBookId = uidAndBookId;
    }
    public BookShelfDB() {

    }



    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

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

    public Long getBookGroupId() {
        return bookGroupId;
    }

    public void setBookGroupId(Long bookGroupId) {
        this.bookGroupId = bookGroupId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getUidAndBookId() {
        return uidAndBookId;
    }

    public void setUidAndBookId(String uidAndBookId) {
        this.uidAndBookId = uidAndBookId;
    }
}
