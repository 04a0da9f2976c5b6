/*
 * Mutable bean with two groups of fields. The first group is three int counters and a list of
 * named Report entries. The second is a block of boxed fields that stay null until set. Every
 * accessor reads or writes its field directly, with no validation or conversion. Answering holds
 * the same counters and boxed fields and is Serializable. This class is not Serializable and is
 * the only one of the two with the report list.
 */
package com.garravo.xm.bean;

import java.util.List;

public class AnswerInfo {

    /**
     * Primitive counters start at 0 when never set, so an unset value cannot be told apart from a
     * real zero. The boxed fields below start as null instead.
     */
    private int rightNum;
    private int totalAnswer;
    private int countDown;
    /**
     * The list reference is stored and returned as given, with no copy, so changes made through a
     * returned list are seen by this object. It is null until set.
     */
    private List<Report> report;

    public int getRightNum() {
        return rightNum;
    }

    public void setRightNum(int rightNum) {
        this.rightNum = rightNum;
    }

    public List<Report> getReport() {
        return report;
    }

    public void setReport(List<Report> report) {
        this.report = report;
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
     * Static nested class, so a Report can be created without an enclosing AnswerInfo. Each one
     * pairs a name, null until set, with an int number that defaults to 0.
     */
    public static class Report {
        private String name;
        private int number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    /**
     * Boxed types let each of these fields stay null when unset. Unboxing a null getter result, as
     * in int n = getTotal(), throws NullPointerException.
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
     * x and y are nullable Double values stored exactly as given. No range or pairing is enforced,
     * so one can be set while the other stays null.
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
