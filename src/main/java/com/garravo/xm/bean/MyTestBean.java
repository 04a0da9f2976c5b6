/*
 * Carries one question's state as fields with getters and setters and no logic. Nothing ties
 * current to total or checks selectAnswer against correctAnswer, so the caller that fills it must
 * keep those consistent.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * The question handed to the self-test page (ceshi/liwenxue.html) as JSON by
 * MyErrorPagerFragment; the field names are the keys the page reads. Same fields as
 * CloudTestBean, but the answer list holds the caller's own answer items.
 */
public class MyTestBean {
    private int total;
    /**
     * Nothing here checks that current stays between 0 and total; a pair such as current 11 with
     * total 10 is stored unchanged.
     */
    private int current;
    private String selectAnswer;
    private String statu;
    private String analyse;
    private String catalogId;
    /**
     * tId is text here, so an int id must be turned into a string before it is set.
     */
    private String tId;
    private String correctAnswer;
    /**
     * The wildcard element type lets lists of different answer item types be stored; readers get
     * Object elements and must cast them to whatever type the caller put in.
     */
    private List<?> answerList;
    private boolean isCollect;
    private int sort;
    private int tSubject;
    private String title;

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

    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getCatalogId() {
        return catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getTId() {
        return tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public List<?> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<?> answerList) {
        this.answerList = answerList;
    }

    /**
     * A boolean field defaults to false, so a question counts as not collected until
     * setIsCollect(true) is called.
     */
    public boolean getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getTSubject() {
        return tSubject;
    }

    public void setTSubject(int tSubject) {
        this.tSubject = tSubject;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
