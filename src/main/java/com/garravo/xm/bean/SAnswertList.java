/*
 * Holds one quiz row for a student as plain fields with getters and setters and no logic of its
 * own. Every field is an int or a String, so Java serialization can write the whole object without
 * any other type having to be Serializable.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * A quiz as listed for a student (clazz/answer/answerListStu); handed to SAnswerDetailActivity as a
 * Serializable extra.
 */
public class SAnswertList implements Serializable {
    /**
     * A numeric id, kept beside the display texts classname and coursename.
     */
    private int classId;
    private String classname;
    private String coursename;
    /**
     * Held as a String, unlike the int classId, so its value is stored as text exactly as it is
     * set.
     */
    private String answerNo;
    private String answerTitle;
    private String answerPicture;
    /** 1 single choice, 2 multiple choice, other values true/false. */
    private int answerType;
    /** 1 running, 0 ended. */
    private int answerStatus;
    /** 0 none, 1 difficult, 2 key point. */
    private int answerHard;
    /** 1 from the question bank (answerBankId), 0 photo or text. */
    private int answerFrom;
    /**
     * Has meaning only when answerFrom is 1. Otherwise it keeps its int default of 0 unless
     * something sets it.
     */
    private int answerBankId;
    /**
     * The correct answer as text. It can be compared with answerName, which is also a String, by
     * using equals.
     */
    private String answerRight;
    /** The student's own answer. */
    private String answerName;
    /** Epoch milliseconds as text. */
    private String startTime;
    /** 1 the student has answered. */
    private int status;

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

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

    public String getAnswerNo() {
        return answerNo;
    }

    public void setAnswerNo(String answerNo) {
        this.answerNo = answerNo;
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

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    /**
     * An int field that nothing sets stays 0, and the documented codes read 0 as ended. So a row
     * that never gets answerStatus looks ended, and in the same way status 0 reads as not
     * answered.
     */
    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }

    public int getAnswerHard() {
        return answerHard;
    }

    public void setAnswerHard(int answerHard) {
        this.answerHard = answerHard;
    }

    public int getAnswerFrom() {
        return answerFrom;
    }

    public void setAnswerFrom(int answerFrom) {
        this.answerFrom = answerFrom;
    }

    public int getAnswerBankId() {
        return answerBankId;
    }

    public void setAnswerBankId(int answerBankId) {
        this.answerBankId = answerBankId;
    }

    public String getAnswerRight() {
        return answerRight;
    }

    public void setAnswerRight(String answerRight) {
        this.answerRight = answerRight;
    }

    public String getAnswerName() {
        return answerName;
    }

    public void setAnswerName(String answerName) {
        this.answerName = answerName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
