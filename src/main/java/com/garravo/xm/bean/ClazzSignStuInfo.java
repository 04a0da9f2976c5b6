/*
 * Holds one student's sign-in record as plain fields, each with a getter and a setter. No method
 * computes or checks anything, so each value is exactly what was last set; unset numbers read as 0
 * and unset text as null. Because the class is Serializable, all its fields travel with an
 * instance when it is written out.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * A student's sign-in row: clazz/sign/signedList (teacher view of the students), signListStu and
 * signLatest (student view). startTime is epoch milliseconds as text. SignStuInfoListFragment
 * caches its first page, so it is Serializable.
 */
public class ClazzSignStuInfo implements Serializable {
    /**
     * Kept as text rather than a number, so a caller must parse it before any time arithmetic; for
     * example "1700000000000" parses to a long count of milliseconds.
     */
    private String startTime;
    /** 0 not signed, 1 signed, 2 absent, 3-5 sick leave, casual leave, late. */
    private int status;
    /** Distance from the teacher in metres. */
    private int distance;
    private String stuName;
    private String stuNumber;
    /**
     * stuId and classId are ints that default to 0 when never set, so 0 cannot be told apart from
     * a missing value.
     */
    private int stuId;
    private int classId;
    private String signNo;
    /**
     * signed and total are independent ints and nothing ties them together, so a caller showing a
     * count such as 12 of 30 must not assume signed never exceeds total.
     */
    private int signed;
    private int total;
    private String classname;
    private String coursename;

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

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public void setStuNumber(String stuNumber) {
        this.stuNumber = stuNumber;
    }

    public int getStuId() {
        return stuId;
    }

    public void setStuId(int stuId) {
        this.stuId = stuId;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getSignNo() {
        return signNo;
    }

    public void setSignNo(String signNo) {
        this.signNo = signNo;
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
