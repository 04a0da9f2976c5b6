/*
 * Carries one chapter resource's identifiers, names, URLs, page, type, purchase flag and price as
 * a Serializable bean whose accessors read and write the fields directly. Nothing is computed or
 * checked: strings start as null, ints as 0 and collect as false until a setter runs, so a caller
 * cannot tell an unset numeric field from one set to zero.
 */
package com.garravo.xm.bean.student;

import java.io.Serializable;

public class SChapterContent implements Serializable {

    private String id;
    /**
     * Numeric fields such as read_num, res_page and fees are plain ints with no range check, so a
     * negative value is stored and returned as given.
     */
    private int read_num;
    private String picName;
    private int resModel;
    private String tb_id;
    private String matchPicId;
    private String matchPicName;
    private String res_name;
    /**
     * res_num is kept as text while res_page is an int, so a numeric string placed here is never
     * parsed or compared as a number by this class.
     */
    private String res_num;
    private String res_chapter;
    private int res_page;
    private String created;
    private String tipId;
    private String resourceId;
    private String qrCode;
    private String res_url;
    private String matchPicUrl;
    private String ext;  //其他信息
    private int res_type; //资源类型

    /**
     * The accessors isCollect and setCollect follow the boolean JavaBean naming, and a fresh
     * instance reports false, the same as one explicitly marked not collected.
     */
    private boolean collect;                      //是否收藏
    private String  design_pic;
    private String app_version;                   //版本号
    private String resAuthor;                     //作者信息
    private String resDesc;                      //资源描述
    private String resSourceFromDesc;            //来源说明
    /**
     * buy is an int rather than a boolean; the setter accepts any int, and a fresh instance
     * reports 0.
     */
    private int buy;           //是否购买
    /**
     * fees carries no unit here and is stored as a whole int, so any fractional price must be
     * scaled by the caller before it is set.
     */
    private int fees;         //价格

    //是否购买
    public int getBuy() {
        return buy;
    }

    public void setBuy(int buy) {
        this.buy = buy;
    }

    //  价格
    public int getFees() {
        return fees;
    }

    public void setFees(int fees) {
        this.fees = fees;
    }

    //    资源描述
    public String getResDesc() {
        return resDesc;
    }

    public void setResDesc(String resDesc) {
        this.resDesc = resDesc;
    }

    public String getResAuthor() {
        return resAuthor;
    }

    public void setResAuthor(String resAuthor) {
        this.resAuthor = resAuthor;
    }

    //来源说明
    public String getResSourceFromDesc() {
        return resSourceFromDesc;
    }

    public void setResSourceFromDesc(String resSourceFromDesc) {
        this.resSourceFromDesc = resSourceFromDesc;
    }

    public String getApp_version() {
        return app_version;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public String getDesign_pic() {
        return design_pic;
    }

    public void setDesign_pic(String design_pic) {
        this.design_pic = design_pic;
    }

    public boolean isCollect() {
        return collect;
    }

    public void setCollect(boolean collect) {
        this.collect = collect;
    }

    /**
     * id and resourceId are separate fields with separate accessors; neither setter writes the
     * other, so the two can hold different values.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public int getResModel() {
        return resModel;
    }

    public void setResModel(int resModel) {
        this.resModel = resModel;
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

    public String getRes_chapter() {
        return res_chapter;
    }

    public void setRes_chapter(String res_chapter) {
        this.res_chapter = res_chapter;
    }

    public int getRes_page() {
        return res_page;
    }

    public void setRes_page(int res_page) {
        this.res_page = res_page;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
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

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * res_type is returned as the raw int the caller set; this class declares no constants for it,
     * so any int, including 0 on a fresh instance, is accepted.
     */
    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

}
