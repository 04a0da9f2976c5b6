/*
 * Holds two nullable Integer counts, teacherResNum and studentResNum, which start as null. Unlike
 * most neighbouring beans, this class is not Serializable.
 */
package com.garravo.xm.bean;

public class BookMatchResource {

    private Integer teacherResNum;
    private Integer studentResNum;

    public Integer getTeacherResNum() {
        return teacherResNum;
    }

    public void setTeacherResNum(Integer teacherResNum) {
        this.teacherResNum = teacherResNum;
    }

    public Integer getStudentResNum() {
        return studentResNum;
    }

    public void setStudentResNum(Integer studentResNum) {
        this.studentResNum = studentResNum;
    }
}
