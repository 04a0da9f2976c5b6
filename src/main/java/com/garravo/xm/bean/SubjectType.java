package com.garravo.xm.bean;

import java.util.List;

/**
 * A subject with its system question banks (tiku/sbjectBankLibrary/commonList2).
 */
public class SubjectType {
    private int subjectId;
    private String subjectName;
    private List<SubjectBookName> list;
    /** Set on the client: the row shows all its banks. */
    private boolean opened;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public List<SubjectBookName> getList() {
        return list;
    }

    public void setList(List<SubjectBookName> list) {
        this.list = list;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }
}
