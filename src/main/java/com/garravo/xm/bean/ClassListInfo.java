/*
 * Groups, as a static nested class, the row type of the class list; the outer class has no fields
 * or methods. ClassListBean carries every field of ClassInfo plus status, but is not Serializable,
 * so a row is copied into a ClassInfo field by field before it is handed between screens.
 */
package com.garravo.xm.bean;

/**
 * Holder of the row type of Class/classList; the list itself is parsed as
 * ResultBean<List<ClassListInfo.ClassListBean>>.
 */
public class ClassListInfo {

    /**
     * One row of the "my classes" list.
     */
    public static class ClassListBean {
        /**
         * classId is the int that identifies the row; it becomes 0 when the reply omits it.
         */
        private int classId;
        private String classname;
        private String coursename;
        private String invitationCode;
        /**
         * Once copied into ClassInfo, a stuNum of 0 is the value that hides the class in the
         * choosers.
         */
        private int stuNum;
        private String teaName;
        private String teaPic;
        private String number;
        /** 1 own class, 2 joined class. */
        private int type;
        /**
         * isLock follows ClassInfo, 1 locked and 0 open; a missing key also gives 0, so a missing
         * value reads as open.
         */
        private int isLock;
        /** 0 open, 1 closed. */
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

        public String getInvitationCode() {
            return invitationCode;
        }

        public void setInvitationCode(String invitationCode) {
            this.invitationCode = invitationCode;
        }

        public int getStuNum() {
            return stuNum;
        }

        public void setStuNum(int stuNum) {
            this.stuNum = stuNum;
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

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIsLock() {
            return isLock;
        }

        public void setIsLock(int isLock) {
            this.isLock = isLock;
        }

        /**
         * status has no field in ClassInfo, so it does not survive the copy into one.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
