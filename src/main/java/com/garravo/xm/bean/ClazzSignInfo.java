/*
 * Holds one attendance round as the teacher sees it: its number and state, the signed and total
 * counts, the duration and time left, the start time, the absence, sick, casual and late counts,
 * and the class and course names. Fields are filled by parsing and read through plain accessors;
 * there is no logic.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * A teacher's sign-in (attendance) round: clazz/sign/latestSignTea, createSign, signInfoTea,
 * signListTea. signDuration and countDown are seconds; startTime is epoch milliseconds as text.
 */
public class ClazzSignInfo implements Serializable {
    /** Null when no sign-in is running (latestSignTea). */
    private Integer classId;
    private String signNo;
    /** 1 running, 0 finished. */
    private int signStatus;
    /**
     * signed and total arrive separately; for example signed 18 of total 20 leaves 2 who have not
     * signed, a difference callers must compute themselves.
     */
    private int signed;
    private int total;
    private int signDuration;
    /**
     * countDown, in seconds, is the time left; 90 means one minute thirty seconds. It is a
     * snapshot from the reply and does not tick by itself.
     */
    private int countDown;
    /**
     * startTime is text; Long.parseLong turns it into milliseconds before it is formatted.
     */
    private String startTime;
    private int absence;
    private int sick;
    private int casual;
    private int late;
    private String classname;
    private String coursename;

    /**
     * Returns the boxed Integer; assigning it to an int while it is null throws
     * NullPointerException, so test for null first.
     */
    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
    }

    public int getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(int signStatus) {
        this.signStatus = signStatus;
    }

    public int getSigned() {
        return signed;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getSignDuration() {
        return signDuration;
    }

    public void setSignDuration(int signDuration) {
        this.signDuration = signDuration;
    }

    public int getCountDown() {
        return countDown;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getAbsence() {
        return absence;
    }

    public void setAbsence(int absence) {
        this.absence = absence;
    }

    public int getSick() {
        return sick;
    }

    public void setSick(int sick) {
        this.sick = sick;
    }

    public int getCasual() {
        return casual;
    }

    public void setCasual(int casual) {
        this.casual = casual;
    }

    public int getLate() {
        return late;
    }

    public void setLate(int late) {
        this.late = late;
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
}
