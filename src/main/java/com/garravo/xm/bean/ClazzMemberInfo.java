/*
 * Holds one class member's ids, names, picture, phone and assistant flag with plain accessors, and
 * is Serializable so it can travel in an Intent extra.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * A student of a class (Class/stuList); handed to StuStatisticsActivity as a Serializable extra.
 */
public class ClazzMemberInfo implements Serializable {
    /**
     * The getters are named getsId, getsNumber and so on; under Gson's default mapping the fields
     * themselves are read and written, so only the field names must match the reply's keys.
     */
    private int sId;
    private String sNumber;
    private String sRealName;
    private String sName;
    private String sPic;
    private String mobile;
    /** 1 class assistant. */
    private int isAssistant;
    /**
     * classId is a primitive and becomes 0 when the reply omits it.
     */
    private int classId;

    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public String getsNumber() {
        return sNumber;
    }

    public void setsNumber(String sNumber) {
        this.sNumber = sNumber;
    }

    public String getsRealName() {
        return sRealName;
    }

    public void setsRealName(String sRealName) {
        this.sRealName = sRealName;
    }

    public String getsName() {
        return sName;
    }

    public void setsName(String sName) {
        this.sName = sName;
    }

    public String getsPic() {
        return sPic;
    }

    public void setsPic(String sPic) {
        this.sPic = sPic;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * isAssistant reads 0 both for a plain student and for a missing key.
     */
    public int getIsAssistant() {
        return isAssistant;
    }

    public void setIsAssistant(int isAssistant) {
        this.isAssistant = isAssistant;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }
}
