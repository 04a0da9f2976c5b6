/*
 * Holds one textbook's descriptive fields and its list of catalog entries as a plain Serializable
 * bean. Each setter stores its argument and each getter returns the stored field with no
 * validation, so any field not yet set reads as null. The nested CatalogList pairs a catalog id
 * with its text.
 */
package com.garravo.xm.bean.student;

import java.io.Serializable;
import java.util.List;

public class MyResource implements Serializable {

    private String pubName;
    private String textbookId;
    private String tname;
    private String author;
    private String cover_pic;

    /**
     * The list passed to setCatalog is stored as is, and getCatalog returns that same reference,
     * so changes made through either side are seen by both; null is kept as null.
     */
    private List<CatalogList> catalog;

    public String getPubName() {
        return pubName;
    }

    public void setPubName(String pubName) {
        this.pubName = pubName;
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

    public List<CatalogList> getCatalog() {
        return catalog;
    }

    public void setCatalog(List<CatalogList> catalog) {
        this.catalog = catalog;
    }

    public static class CatalogList{

        private String catalogId;
        private String catelogContent;

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatelogContent() {
            return catelogContent;
        }

        public void setCatelogContent(String catelogContent) {
            this.catelogContent = catelogContent;
        }
    }

}
