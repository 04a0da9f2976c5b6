/*
 * Holds one record of sbl-prefixed fields plus a boolean selection flag, as plain fields with bare
 * getters and setters and no logic. The class is not Serializable. The ints default to 0, so an
 * unset count or id reads as 0.
 */
package com.garravo.xm.bean;

public class SubjectBookName {
    /**
     * The accessors getSelect and setSelect name a JavaBeans property called select, while the
     * field is isSelect. A mapper that binds by field therefore uses isSelect and one that binds
     * by accessor uses select, so the two see different key names. An unset flag reads false.
     */
    private boolean isSelect;
    private int sblId;//题库id
    private int sblUid;
    private String sblName;//题库名称
    private int sblCourseId;//课程id
    private String sblCourseName;//课程名
    private int sblSubjectId;//学科id
    private String sblSubjectName;//学科名
    /**
     * sblSbNum and total are separate ints with no link in code, so setting one never updates the
     * other.
     */
    private int sblSbNum;//题库内题目数量
    /**
     * sblIsOfficial is an int, not a boolean, so its setter accepts any value, not only 0 and 1.
     */
    private int sblIsOfficial;
    private String sblCreateTime;
    private int sblDelFlag;
    private int total;

    public boolean getSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getSblId() {
        return sblId;
    }

    public void setSblId(int sblId) {
        this.sblId = sblId;
    }

    public int getSblUid() {
        return sblUid;
    }

    public void setSblUid(int sblUid) {
        this.sblUid = sblUid;
    }

    public String getSblName() {
        return sblName;
    }

    public void setSblName(String sblName) {
        this.sblName = sblName;
    }

    public int getSblCourseId() {
        return sblCourseId;
    }

    public void setSblCourseId(int sblCourseId) {
        this.sblCourseId = sblCourseId;
    }

    public String getSblCourseName() {
        return sblCourseName;
    }

    public void setSblCourseName(String sblCourseName) {
        this.sblCourseName = sblCourseName;
    }

    public int getSblSubjectId() {
        return sblSubjectId;
    }

    public void setSblSubjectId(int sblSubjectId) {
        this.sblSubjectId = sblSubjectId;
    }

    public String getSblSubjectName() {
        return sblSubjectName;
    }

    public void setSblSubjectName(String sblSubjectName) {
        this.sblSubjectName = sblSubjectName;
    }

    public int getSblSbNum() {
        return sblSbNum;
    }

    public void setSblSbNum(int sblSbNum) {
        this.sblSbNum = sblSbNum;
    }

    public int getSblIsOfficial() {
        return sblIsOfficial;
    }

    public void setSblIsOfficial(int sblIsOfficial) {
        this.sblIsOfficial = sblIsOfficial;
    }

    public String getSblCreateTime() {
        return sblCreateTime;
    }

    public void setSblCreateTime(String sblCreateTime) {
        this.sblCreateTime = sblCreateTime;
    }

    public int getSblDelFlag() {
        return sblDelFlag;
    }

    public void setSblDelFlag(int sblDelFlag) {
        this.sblDelFlag = sblDelFlag;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }


}
