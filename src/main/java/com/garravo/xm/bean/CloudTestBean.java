/*
 * Mutable bean for one test question. It holds the counts total and current, the string ids tId,
 * uid, catalogId, textbookId and tIdAndUid, the title and analyse text, the correct and selected
 * answers, and a list of CloudClassTestBean.AnswerListBean entries. The primitives total and
 * current default to 0. The boxed tSubject, isCollect and sort start as null. Every accessor reads
 * or writes its field directly.
 */
package com.garravo.xm.bean;

import java.util.List;

public class CloudTestBean {

    /**
     * total and current are ints that default to 0. No check keeps current within total, so
     * callers must bound it themselves.
     */
    private int total;
    /**
     * statu and isFrom are held as strings, so any flags they carry are set and compared as text,
     * not as numbers.
     */
    private String statu;
    private String isFrom;
    private String tId;
    private String analyse;
    private String selectAnswer;
    private String textbookId;
    private String correctAnswer;
    private int current;
    /**
     * The list is stored and returned as given, with no copy. Its element type is shared with
     * CloudClassTestBean, so a list can be passed between the two beans directly.
     */
    private List<CloudClassTestBean.AnswerListBean> answerList;
    private String uid;
    private String catalogId;
    private String title;
    /**
     * tSubject here is a nullable Integer, while CloudClassTestBean uses an int. Copying this
     * value into that one needs a null check, because unboxing null throws NullPointerException.
     */
    private Integer tSubject;
    private String currentTime;
    // 是否收藏
    private Boolean isCollect;
    /**
     * tIdAndUid is set on its own. Nothing here derives it from tId and uid or keeps it consistent
     * with them.
     */
    private String tIdAndUid;
    /**
     * sort is a nullable Integer. Comparing entries by it in natural order throws
     * NullPointerException on any entry where it was never set.
     */
    private Integer sort;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public List<CloudClassTestBean.AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<CloudClassTestBean.AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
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

    public String getIsFrom() {
        return isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getTSubject() {
        return tSubject;
    }

    public void setTSubject(Integer tSubject) {
        this.tSubject = tSubject;
    }


    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public Boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(Boolean isCollect) {
        this.isCollect = isCollect;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTIdAndUid() {
        return tIdAndUid;
    }

    public void setTIdAndUid(String tIdAndUid) {
        this.tIdAndUid = tIdAndUid;
    }

}
