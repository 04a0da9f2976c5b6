/*
 * Plain bean of three Strings, catelogContent, catalogId and textbookId, each null until set. Both
 * ids are strings, so numeric ids are held as text.
 */
package com.garravo.xm.bean;

public class ChapterList {
    private String catelogContent;
    private String catalogId;
    private String textbookId;

    public String getCatelogContent() {
        return catelogContent;
    }

    public void setCatelogContent(String catelogContent) {
        this.catelogContent = catelogContent;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }
}
