/*
 * Holds one task list entry as plain private fields behind getter and setter pairs with no logic.
 * It implements Serializable without a declared serialVersionUID. The ints default to 0 and the
 * Strings to null until their setters run.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class STaskList implements Serializable {
    private int id;
    private String addTime;
    private int exercisesId;
    /**
     * getSUid and setSUid name a JavaBeans property SUid rather than sUid, which matters to any
     * mapper that binds by accessors instead of fields.
     */
    private int sUid;
    /**
     * An unset status reads 0, which lies outside the two codes in this line's comment.
     */
    private int status;     //作答状态     1：未作答     2：已完成
    private int delFlag;
    private String exercisesName;
    /**
     * Here 0 is a listed code, so an unset exercisesStatus cannot be told apart from one stored as
     * 0.
     */
    private int exercisesStatus;   //-1  已过期，  0 未开始  1 已开始
    /**
     * These names are lowercase after their first letter, so their accessors are getClassname and
     * getCoursename, and an accessor-based mapper expects the keys classname and coursename.
     */
    private String classname;//课程班级名
    private String coursename;//课程名
    /**
     * The two time strings are never parsed here, and nothing checks that the end comes after the
     * start.
     */
    private String ceEndTime;
    private String ceStartTime;
    /**
     * Milliseconds; a long like in SExercisesInfo (an int overflows past 24.8 days).
     */
    private long countDown;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getExercisesId() {
        return exercisesId;
    }

    public void setExercisesId(int exercisesId) {
        this.exercisesId = exercisesId;
    }

    public int getSUid() {
        return sUid;
    }

    public void setSUid(int sUid) {
        this.sUid = sUid;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getExercisesStatus() {
        return exercisesStatus;
    }

    public void setExercisesStatus(int exercisesStatus) {
        this.exercisesStatus = exercisesStatus;
    }

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public String getExercisesName() {
        return exercisesName;
    }

    public void setExercisesName(String exercisesName) {
        this.exercisesName = exercisesName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public String getCeStartTime() {
        return ceStartTime;
    }

    public void setCeStartTime(String ceStartTime) {
        this.ceStartTime = ceStartTime;
    }

    public String getCeEndTime() {
        return ceEndTime;
    }

    public void setCeEndTime(String ceEndTime) {
        this.ceEndTime = ceEndTime;
    }

}
