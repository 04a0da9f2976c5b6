/*
 * Wraps the list of students returned for one question in a single field. Each ListBean holds a
 * name, a number and a picture, all as Strings. A student number kept as text stays exactly as it
 * was set, including any leading zeros.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Students of one question filtered by result (Exercises/subjectStuInfoTea).
 */
public class TSubjectStuInfo {
    /**
     * Null until it is set, which is different from an empty list with no students.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String stuName;
        private String stuNumber;
        private String stuPic;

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

        public String getStuPic() {
            return stuPic;
        }

        public void setStuPic(String stuPic) {
            this.stuPic = stuPic;
        }
    }
}
