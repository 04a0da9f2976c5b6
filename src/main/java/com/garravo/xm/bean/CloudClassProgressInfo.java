/*
 * Serializable record with a user id, name, number and picture, four int progress counters, a list
 * of DoneInfoBean entries and a show flag. DoneInfoBean repeats the same four counter names at a
 * per-catalog level. Nothing here computes the outer counters from the list or checks that they
 * match its sums. Every accessor reads or writes its field directly.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

public class CloudClassProgressInfo implements Serializable {

    // 该字段代表是否选中（课程进度未选中）
    private boolean show;
    /**
     * ccuserUserId is an int, so an unset id reads as 0. The name, number and picture fields are
     * strings that stay null until set.
     */
    private int ccuserUserId;
    private String ccuserUserName;
    private String ccuserUserNumber;
    private String ccuserUserPic;
    /**
     * These four counters default to 0. No accessor keeps a done count at or below its matching
     * catalog count, so callers must not assume that ordering.
     */
    private int doneTotalNum;
    private int doneRequireNum;
    private int catalogTotalNum;
    private int catalogRequireNum;
    /**
     * The list is stored and returned as given, with no copy, and stays null until set. A caller
     * iterating getDoneInfo() without a null check throws NullPointerException.
     */
    private List<DoneInfoBean> doneInfo;

    /**
     * Because the accessor uses the boolean isShow naming, bean tools see a property named show.
     * The flag starts as false.
     */
    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public int getCcuserUserId() {
        return ccuserUserId;
    }

    public void setCcuserUserId(int ccuserUserId) {
        this.ccuserUserId = ccuserUserId;
    }

    public String getCcuserUserName() {
        return ccuserUserName;
    }

    public void setCcuserUserName(String ccuserUserName) {
        this.ccuserUserName = ccuserUserName;
    }

    public String getCcuserUserNumber() {
        return ccuserUserNumber;
    }

    public void setCcuserUserNumber(String ccuserUserNumber) {
        this.ccuserUserNumber = ccuserUserNumber;
    }

    public String getCcuserUserPic() {
        return ccuserUserPic;
    }

    public void setCcuserUserPic(String ccuserUserPic) {
        this.ccuserUserPic = ccuserUserPic;
    }

    public int getDoneTotalNum() {
        return doneTotalNum;
    }

    public void setDoneTotalNum(int doneTotalNum) {
        this.doneTotalNum = doneTotalNum;
    }

    public int getDoneRequireNum() {
        return doneRequireNum;
    }

    public void setDoneRequireNum(int doneRequireNum) {
        this.doneRequireNum = doneRequireNum;
    }

    public int getCatalogTotalNum() {
        return catalogTotalNum;
    }

    public void setCatalogTotalNum(int catalogTotalNum) {
        this.catalogTotalNum = catalogTotalNum;
    }

    public int getCatalogRequireNum() {
        return catalogRequireNum;
    }

    public void setCatalogRequireNum(int catalogRequireNum) {
        this.catalogRequireNum = catalogRequireNum;
    }

    public List<DoneInfoBean> getDoneInfo() {
        return doneInfo;
    }

    public void setDoneInfo(List<DoneInfoBean> doneInfo) {
        this.doneInfo = doneInfo;
    }

    /**
     * The nested class must itself be Serializable because the outer class serializes its doneInfo
     * list. Serializing a list that holds a non-serializable element fails with
     * NotSerializableException.
     */
    public static class DoneInfoBean implements Serializable {

        /**
         * catalogName is a string that stays null until set. The four int counters below start at
         * 0 and are independent of the outer object's counters.
         */
        private String catalogName;
        private int catalogTotalNum;
        private int doneRequireNum;
        private int catalogRequireNum;
        private int doneTotalNum;

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public int getCatalogRequireNum() {
            return catalogRequireNum;
        }

        public void setCatalogRequireNum(int catalogRequireNum) {
            this.catalogRequireNum = catalogRequireNum;
        }

        public int getCatalogTotalNum() {
            return catalogTotalNum;
        }

        public void setCatalogTotalNum(int catalogTotalNum) {
            this.catalogTotalNum = catalogTotalNum;
        }

        public int getDoneTotalNum() {
            return doneTotalNum;
        }

        public void setDoneTotalNum(int doneTotalNum) {
            this.doneTotalNum = doneTotalNum;
        }

        public int getDoneRequireNum() {
            return doneRequireNum;
        }

        public void setDoneRequireNum(int doneRequireNum) {
            this.doneRequireNum = doneRequireNum;
        }
    }
}
