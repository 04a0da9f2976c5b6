/*
 * Flat record of one question entry for a uid, holding String ids, answer texts, an encoded answer
 * list and a title, plus int and boolean fields. It is filled by a fourteen-argument constructor
 * or by setters. Several fields have two accessor spellings, such as gettId and getTId. Both
 * spellings read and write the same field, so the values never diverge between them.
 */
package com.garravo.xm.bean.greendao;

/**
 * 存放学生做过的错题即未掌握试题状态的试题信息
 */
public class MyTestError {

    private String uid;
    private String tId;
    private String catalogId;
    private String correctAnswer;
    private String analyse;
    private String selectAnswer;
    private String textbookId;
    /**
     * Held as one String rather than a List, so its element layout is whatever the writer encoded,
     * and nothing here splits it.
     */
    private String answerList;
    private String title;
    /**
     * Primitive ints read 0 when never set, so 0 also means absent for tSubject and sort.
     */
    private int tSubject;
    /**
     * A String, and no set of allowed values is enforced here.
     */
    private String error_statu;
    /**
     * The getter isCollect() gives the bean property collect, while getIsCollect() gives the
     * property isCollect; both read this one field.
     */
    private boolean isCollect;
    private int sort;
    /**
     * Never derived from tId and uid here, and setting either of those later leaves it unchanged,
     * so the caller must update it too.
     */
    private String tIdAndUid;

    /**
     * Fourteen positional parameters; the runs of Strings let swapped arguments compile, so keep
     * call sites in the order shown.
     */
    public MyTestError(String uid, String tId, String catalogId, String correctAnswer, String analyse,
                       String selectAnswer, String textbookId, String answerList, String title, int tSubject,
                       String error_statu,boolean isCollect, int sort, String tIdAndUid) {
        this.uid = uid;
        this.tId = tId;
        this.catalogId = catalogId;
        this.correctAnswer = correctAnswer;
        this.analyse = analyse;
        this.selectAnswer = selectAnswer;
        this.textbookId = textbookId;
        this.answerList = answerList;
        this.title = title;
        this.tSubject = tSubject;
        this.error_statu = error_statu;
        this.isCollect = isCollect;
        this.sort = sort;
        this.tIdAndUid = tIdAndUid;
    }
    public MyTestError() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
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

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getAnswerList() {
        return answerList;
    }

    public void setAnswerList(String answerList) {
        this.answerList = answerList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int gettSubject() {
        return tSubject;
    }

    public void settSubject(int tSubject) {
        this.tSubject = tSubject;
    }

    public String getError_statu() {
        return error_statu;
    }

    public void setError_statu(String error_statu) {
        this.error_statu = error_statu;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String gettIdAndUid() {
        return tIdAndUid;
    }

    public void settIdAndUid(String tIdAndUid) {
        this.tIdAndUid = tIdAndUid;
    }

    /**
     * A second spelling of gettId and settId over the same field; two leading capitals keep the
     * bean property name as TId.
     */
    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public int getTSubject() {
        return tSubject;
    }

    public void setTSubject(int tSubject) {
        this.tSubject = tSubject;
    }

    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getTIdAndUid() {
        return tIdAndUid;
    }

    public void setTIdAndUid(String tIdAndUid) {
        this.tIdAndUid = tIdAndUid;
    }
}
