package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * One class, as returned by Class/createClass, Class/joinClass and clazz/clazz/myAllClass, and
 * handed between the class screens as a Serializable extra. MyClassListFragment fills one from a
 * ClassListInfo.ClassListBean with the setters.
 */
public class ClassInfo implements Serializable {
    private int classId;
    private String classname;
    private String coursename;
    private String teaName;
    private String teaPic;
    /** Number of students; 0 hides the class in the choosers. */
    private int stuNum;
    private String invitationCode;
    /** Text put into the class QR code (read back by Class/joinClass). */
    private String number;
    /** 1 locked (nobody may join), 0 open. */
    private int isLock;
    /** 1 the teacher's own class, 2 a joined class. */
    private int type;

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

    public String getTeaName() {
        return teaName;
    }

    public void setTeaName(String teaName) {
        this.teaName = teaName;
    }

    public String getTeaPic() {
        return teaPic;
    }

    public void setTeaPic(String teaPic) {
        this.teaPic = teaPic;
    }

    public int getStuNum() {
        return stuNum;
    }

    public void setStuNum(int stuNum) {
        this.stuNum = stuNum;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getIsLock() {
        return isLock;
    }

    public void setIsLock(int isLock) {
        this.isLock = isLock;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
