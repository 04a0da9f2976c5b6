/*
 * Carries one answer record as private fields behind plain getter and setter pairs, with no logic
 * between them. The numeric fields are primitive ints, so an unset one reads as 0 rather than null
 * and cannot be told apart from a stored 0. The String fields start as null.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * The class is Serializable with no serialVersionUID declared, so the stream version is computed
 * from the fields and changes whenever a field is added, removed or retyped.
 */
public class SAnswerDetail implements Serializable {
    private int id;
    private String answerPicture;
    private String answerName;
    private int classId;
    private String answerNo;
    private int stuId;
    private int status;
    /**
     * startTime is a String that this class never parses, so its format is whatever the code
     * filling it supplies.
     */
    private String startTime;
    private String answerTitle;
    private String answerRight;
    /**
     * Only code 3 is noted here; the setter accepts any int, so other codes pass through
     * unchecked.
     */
    private int answerType;	//3 简答题
    private int answerHard;
    /**
     * answerDuration has no unit fixed in this class; it is stored and returned unchanged.
     */
    private int answerDuration;
    private int answerStatus;

    public int getId() {
        return id;
    }
    public void setId(int id) {
        this.id = id;
    }

    public String getAnswerPicture() {
        return answerPicture;
    }
    public void setAnswerPicture(String answerPicture) {
        this.answerPicture = answerPicture;
    }

    public String getAnswerName() {
        return answerName;
    }
    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public int getClassId() {
        return classId;
    }
    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getAnswerNo() {
        return answerNo;
    }
    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
    }

    public int getStuId() {
        return stuId;
    }
    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public int getStatus() {
        return status;
    }
    public void setStatus(int status) {
        this.status = status;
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

    public String getAnswerRight() {
        return answerRight;
    }
    public void setAnswerRight(String answerRight) {
        this.answerRight = answerRight;
    }

    public int getAnswerType() {
        return answerType;
    }
    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public int getAnswerHard() {
        return answerHard;
    }
    public void setAnswerHard(int answerHard) {
        this.answerHard = answerHard;
    }

    public int getAnswerDuration() {
        return answerDuration;
    }
    public void setAnswerDuration(int answerDuration) {
        this.answerDuration = answerDuration;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }
    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }
}
