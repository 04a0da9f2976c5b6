/*
 * Stores one String payload against a uid, with a two-argument constructor and an empty one; the
 * class never parses or checks the payload.
 */
package com.garravo.xm.bean.greendao;

/**
 * 主页的内容
 */
public class MainPageInfo {
    private String uid;
    private String main_data;//基本信息

    public MainPageInfo(String uid, String main_data) {
        this.uid = uid;
        this.main_data = main_data;

    }

    public MainPageInfo() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMain_data() {
        return main_data;
    }

    public void setMain_data(String main_data) {
        this.main_data = main_data;
    }

}
