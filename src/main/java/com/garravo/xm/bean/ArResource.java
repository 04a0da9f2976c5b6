/*
 * Serializable bean of five String fields: matchPicUrl, matchPicName, matchPicMeanName, matchPicId
 * and resUrl. Each is null until set and is exposed through a plain getter and setter with no
 * validation.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class ArResource implements Serializable {

    private String matchPicUrl;
    private String matchPicName;
    private String resUrl;
    private String matchPicMeanName;
    /**
     * matchPicId is kept as a String rather than a number, so ids are stored and compared as text.
     * For example, "07" and "7" count as different values.
     */
    private String matchPicId;

    public String getMatchPicUrl() {
        return matchPicUrl;
    }

    public void setMatchPicUrl(String matchPicUrl) {
        this.matchPicUrl = matchPicUrl;
    }

    public String getMatchPicName() {
        return matchPicName;
    }

    public void setMatchPicName(String matchPicName) {
        this.matchPicName = matchPicName;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getMatchPicMeanName() {
        return matchPicMeanName;
    }

    public void setMatchPicMeanName(String matchPicMeanName) {
        this.matchPicMeanName = matchPicMeanName;
    }

    public String getMatchPicId() {
        return matchPicId;
    }

    public void setMatchPicId(String matchPicId) {
        this.matchPicId = matchPicId;
    }
}
