/*
 * Stand-in for CheckUpdateLibrary (com.qiangxi.checkupdatelibrary), which no registry serves: the
 * update description Gson reads from Login/check_update (field names are the JSON keys).
 */
package com.qiangxi.checkupdatelibrary.bean;

public class CheckUpdateInfo {

    private String appName;
    /** 0 = forced update. */
    private int isForceUpdate;
    /** Milliseconds since the epoch, as decimal text. */
    private String newAppReleaseTime;
    private float newAppSize;
    private String newAppUpdateDesc;
    private String newAppUrl;
    private int newAppVersionCode;
    private String newAppVersionName;

    public String getAppName() {
        return appName;
    }

    public int getIsForceUpdate() {
        return isForceUpdate;
    }

    public void setIsForceUpdate(int isForceUpdate) {
        this.isForceUpdate = isForceUpdate;
    }

    public String getNewAppReleaseTime() {
        return newAppReleaseTime;
    }

    public float getNewAppSize() {
        return newAppSize;
    }

    public String getNewAppUpdateDesc() {
        return newAppUpdateDesc;
    }

    public String getNewAppUrl() {
        return newAppUrl;
    }

    public int getNewAppVersionCode() {
        return newAppVersionCode;
    }

    public String getNewAppVersionName() {
        return newAppVersionName;
    }
}
