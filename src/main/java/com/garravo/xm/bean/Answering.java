/*
 * Serializable bean that adds classname, coursename, answerBankId and answerFrom to the same int
 * counters and boxed fields that AnswerInfo holds. It has no report list. Every accessor reads or
 * writes its field directly, with no validation. Each field type is String, a primitive or a boxed
 * number, all of which are Serializable, so default serialization writes every field.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class Answering implements Serializable {
    /**
     * classname and coursename are strings that stay null until set. answerBankId is an int that
     * defaults to 0.
     */
    private String classname;
    private String coursename;
    private int answerBankId;

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getCoursename() {
        return coursename;
    }

    public void setCoursename(String coursename) {
        this.coursename = coursename;
    }

    public int getAnswerBankId() {
        return answerBankId;
    }

    public void setAnswerBankId(int answerBankId) {
        this.answerBankId = answerBankId;
    }

    /**
     * These accessors refer to answerFrom, which is declared just below them. Java resolves fields
     * across the whole class body, so this declaration order has no effect.
     */
    public int getAnswerFrom() {
        return answerFrom;
    }

    public void setAnswerFrom(int answerFrom) {
        this.answerFrom = answerFrom;
    }

    private int answerFrom;


    /**
     * These are the same three int counters as in AnswerInfo. Each is 0 until set, so an unset
     * counter reads as a real zero.
     */
    private int rightNum;
    private int totalAnswer;
    private int countDown;

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public int getTotalAnswer() {
        return totalAnswer;
    }

    public void setTotalAnswer(int totalAnswer) {
        this.totalAnswer = totalAnswer;
    }

    /**
     * These boxed fields mirror AnswerInfo's block one for one and start as null. A caller that
     * unboxes one, for example int n = getTotal(), throws NullPointerException when the value was
     * never set.
     */
    private Integer answerStatus;
    private Integer total;
    private Integer answered;
    private Integer answerHard;
    private String answerNo;
    private Integer answerId;
    private Integer classId;
    private String startTime;
    private String answerTitle;
    private String answerPicture;
    private String answerRight;
    private Integer answerType;
    private Integer answerDuration;
    /**
     * x and y are nullable Doubles stored as given, with no range check. Either one may be null
     * independently of the other.
     */
    private Double x;
    private Double y;

    public Integer getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(Integer answerStatus) {
        this.answerStatus = answerStatus;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getAnswered() {
        return answered;
    }

    public void setAnswered(Integer answered) {
        this.answered = answered;
    }

    public Integer getAnswerHard() {
        return answerHard;
    }

    public void setAnswerHard(Integer answerHard) {
        this.answerHard = answerHard;
    }

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public Integer getAnswerId() {
        return answerId;
    }

    public void setAnswerId(Integer answerId) {
        this.answerId = answerId;
    }

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getAnswerTitle() {
        return answerTitle;
    }

    public void setAnswerTitle(String answerTitle) {
        this.answerTitle = answerTitle;
    }

    public String getAnswerPicture() {
        return answerPicture;
    }

    public void setAnswerPicture(String answerPicture) {
        this.answerPicture = answerPicture;
    }

    public String getAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(String answerRight) {
        this.answerRight = answerRight;
    }

    public Integer getAnswerType() {
        return answerType;
    }

    public void setAnswerType(Integer answerType) {
        this.answerType = answerType;
    }

    public Integer getAnswerDuration() {
        return answerDuration;
    }

    public void setAnswerDuration(Integer answerDuration) {
        this.answerDuration = answerDuration;
    }

    public Double getX() {
        return x;
    }

    public void setX(Double x) {
        this.x = x;
    }

    public Double getY() {
        return y;
    }

    public void setY(Double y) {
        this.y = y;
    }
}
