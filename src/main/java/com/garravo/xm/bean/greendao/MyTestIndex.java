/*
 * Records where one question sits for a uid and a textbook, using String ids and source, three int
 * positions and a boolean flag. These are set through a ten-argument constructor or through
 * setters. Like MyTestError, it offers two accessor spellings for tId, tIdAndUid and isError, and
 * each pair reads and writes the same field.
 */
package com.garravo.xm.bean.greendao;

public class MyTestIndex {
    private String uid;
    private String textbookId;
    /**
     * A String, and no allowed values are checked here.
     */
    private String isFrom;
    private String tId;
    private String catalogId;
    /**
     * A combined key supplied by the caller; changing tId or uid through a setter does not refresh
     * it.
     */
    private String tIdAndUid;
    /**
     * Nothing here relates index, position and number to each other. All three default to 0 and
     * are stored exactly as supplied, so a first-item index of 0 looks the same as an unset one.
     */
    private int index;//题目在习题中的索引位置
    private int position;//题目在所有题目的位置
    private int number;//题目的题号
    private boolean isError;//上次做题是否错误

    /**
     * Ten positional parameters in field order; the six leading Strings and the three ints can
     * each be swapped among themselves without a compile error.
     */
    public MyTestIndex(String uid, String textbookId, String isFrom, String tId, String catalogId,
                       String tIdAndUid, int index, int position, int number, boolean isError) {
        this.uid = uid;
        this.textbookId = textbookId;
        this.isFrom = isFrom;
        this.tId = tId;
        this.catalogId = catalogId;
        this.tIdAndUid = tIdAndUid;
        this.index = index;
        this.position = position;
        this.number = number;
        this.isError = isError;
    }

    public MyTestIndex() {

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

    public String getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public String gettId() {
        return tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String gettIdAndUid() {
        return tIdAndUid;
    }

    public void settIdAndUid(String tIdAndUid) {
        this.tIdAndUid = tIdAndUid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean error) {
        isError = error;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public String getTIdAndUid() {
        return tIdAndUid;
    }

    public void setTIdAndUid(String tIdAndUid) {
        this.tIdAndUid = tIdAndUid;
    }

    public boolean getIsError() {
        return isError;
    }

    public void setIsError(boolean error) {
        isError = error;
    }
}
