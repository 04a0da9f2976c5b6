/*
 * Serializable bean that carries a title, a time, a list of Praxis.AnswersBean entries, int status
 * flags, stuAnswer, tSubject and an analyse string. Every accessor reads or writes its backing
 * field directly, with no checks.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

public class AnswerWebBean implements Serializable {

    private String title;
    private String time;
    private List<Praxis.AnswersBean> answers;
    /**
     * status, answerStatus and isTeacher are ints that default to 0. answerHard is a boxed Integer
     * and stays null until set.
     */
    private int status;
    private int answerStatus;
    private int isTeacher;
    private String stuAnswer;
    private int tSubject;
    private String analyse;
    private Integer answerHard;

    public Integer getAnswerHard() {
        return answerHard;
    }

    public void setAnswerHard(Integer answerHard) {
        this.answerHard = answerHard;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The list is returned as stored, not copied, so callers that change it also change this bean.
     */
    public List<Praxis.AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Praxis.AnswersBean> answers) {
        this.answers = answers;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public void setIsTeacher(int isTeacher) {
        this.isTeacher = isTeacher;
    }

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    /**
     * The accessors are named gettSubject and settSubject, keeping the lowercase t of the field.
     * CloudClassTestBean uses getTSubject instead, so code that maps properties by accessor name
     * sees different names for the two classes.
     */
    public int gettSubject() {
        return tSubject;
    }

    public void settSubject(int tSubject) {
        this.tSubject = tSubject;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }
}
