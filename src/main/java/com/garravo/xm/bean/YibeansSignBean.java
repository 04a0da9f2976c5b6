/*
 * Serializable holder for two count values and a list of strings, with no validation in any
 * accessor.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

public class YibeansSignBean implements Serializable{

    /**
     * The counts are Strings, so callers must parse them, for example with Integer.parseInt, and
     * handle null or non-numeric text themselves.
     */
    private String seriesDaysCount;
    private String totalMonCount;
    private List<String> signList;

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

    public List<String> getSignList() {
        return signList;
    }

    public void setSignList(List<String> signList) {
        this.signList = signList;
    }
}
