/*
 * Describes one shelf book: its id, title, author, cover and publisher, a removal flag, its
 * catalog as MyResource.CatalogList entries, and a client-side checked mark. The reply fills the
 * server fields; checked starts false on each new object and is changed through setChecked.
 */
package com.garravo.xm.bean;

import com.garravo.xm.bean.student.MyResource;

import java.util.List;

/**
 * A book of the user's shelf (Book/updateBookShelfWithGZip bookUpdate, Book/delList).
 */
public class BookUpdateInfo {
    /**
     * The book id is text; compare ids with equals, not ==.
     */
    private String textbookId;
    private String tname;
    private String author;
    private String cover_pic;
    private String pubName;
    /** 1 removed from the shelf. */
    private int delFlag;
    /**
     * Shares the catalog entry type with MyResource, so a change to that type changes how this
     * list is read.
     */
    private List<MyResource.CatalogList> catalog;
    /** Set on the client by DeleteBookListAdapter. */
    private boolean checked;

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

    /**
     * An absent key gives 0, which is not the removed value 1.
     */
    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public List<MyResource.CatalogList> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<MyResource.CatalogList> catalog) {
        this.catalog = catalog;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
