/*
 * Serializable holder with the same two String counts as YibeansSignBean, plus one int field and
 * no list.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class YibeansSignSuccessBean implements Serializable{

    private String seriesDaysCount;
    private String totalMonCount;
    /**
     * A primitive int, so it reads 0 when never set and cannot signal absence.
     */
    private int present;

    public String getSeriesDaysCount() {
        return seriesDaysCount;
    }

    public void setSeriesDaysCount(String seriesDaysCount) {
        this.seriesDaysCount = seriesDaysCount;
    }

    public String getTotalMonCount() {
        return totalMonCount;
    }

    public void setTotalMonCount(String totalMonCount) {
        this.totalMonCount = totalMonCount;
    }

    public int getPresent() {
        return present;
    }

    public void setPresent(int present) {
        this.present = present;
    }
}
