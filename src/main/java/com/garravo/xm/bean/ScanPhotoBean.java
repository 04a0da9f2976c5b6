/*
 * Holds one scan result as twelve private fields, each with a bare getter and setter; no method
 * checks or converts a value. The class does not implement Serializable, so ObjectOutputStream
 * rejects it with NotSerializableException.
 */
package com.garravo.xm.bean;

public class ScanPhotoBean {
    /**
     * The underscore names carry into the accessors, such as getTb_id and getRes_url, so an
     * accessor-based mapper expects the keys tb_id and res_url, matching the field names.
     */
    private String tb_id;//表ID
    /**
     * id is a String, so ids compare as text: "10" and "010" differ, and ordering goes by
     * character, not by number.
     */
    private String id;//资源请求ID
    private String matchPicId;//匹配图ID
    private String matchPicName;//匹配图片名
    private String res_name;//资源名
    private String res_num;//资源编号
    private String res_url;//资源url
    /**
     * The two Integer fields read as null until set, and unboxing one into an int, as in int n =
     * getRead_num(), throws NullPointerException.
     */
    private Integer res_type;//资源类型
    private Integer read_num;//资源阅读次数
    private String picName;//立体图片名
    private String matchPicUrl;//匹配图url
    private String mainScene;//识图场景

    public String getMainScene() {
        return mainScene;
    }

    public void setMainScene(String mainScene) {
        this.mainScene = mainScene;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTb_id() {
        return tb_id;
    }

    public void setTb_id(String tb_id) {
        this.tb_id = tb_id;
    }
    public String getMatchPicId() {
        return matchPicId;
    }

    public void setMatchPicId(String matchPicId) {
        this.matchPicId = matchPicId;
    }

    public String getMatchPicName() {
        return matchPicName;
    }

    public void setMatchPicName(String matchPicName) {
        this.matchPicName = matchPicName;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

    public String getRes_num() {
        return res_num;
    }

    public void setRes_num(String res_num) {
        this.res_num = res_num;
    }


    public Integer getRead_num() {
        return read_num;
    }

    public void setRead_num(Integer read_num) {
        this.read_num = read_num;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getMatchPicUrl() {
        return matchPicUrl;
    }

    public void setMatchPicUrl(String matchPicUrl) {
        this.matchPicUrl = matchPicUrl;
    }

    public Integer getRes_type() {
        return res_type;
    }

    public void setRes_type(Integer res_type) {
        this.res_type = res_type;
    }
}
