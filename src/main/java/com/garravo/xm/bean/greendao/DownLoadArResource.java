/*
 * Flat record of eleven String fields with a no-argument constructor and an all-fields
 * constructor. Every value is stored as given, and nothing is parsed, checked or derived. Id, page
 * and time values are Strings too, so any numeric comparison must parse them first.
 */
package com.garravo.xm.bean.greendao;

public class DownLoadArResource {
    private String uid;
    private String matchPicName;
    private String matchPicUrl;
    private String matchpicId;
    private String resUrl;
    private String tb_id;
    private String res_page;
    private String picName;
    /**
     * Kept as a String, unlike the long in BookUpdateTime, so comparing two values as text orders
     * them by characters; for example, "9".compareTo("10") is positive, so 9 sorts after 10.
     */
    private String currentTime;
    private String design_pic;
    /**
     * The caller supplies this combined value, and the class never recomputes it when uid or any
     * other field changes through a setter.
     */
    private String uidAndName;


    public DownLoadArResource() {
    }

    /**
     * All eleven parameters are Strings in field order, so the compiler cannot catch swapped
     * arguments; check each call site against this order when adding a field.
     */
    public DownLoadArResource(String uid, String matchPicName, String matchPicUrl,
                           String matchpicId, String resUrl, String tb_id, String res_page,
                              String picName, String currentTime, String design_pic,
                              String uidAndName) {
        this.uid = uid;
        this.matchPicName = matchPicName;
        this.matchPicUrl = matchPicUrl;
        this.matchpicId = matchpicId;
        this.resUrl = resUrl;
        this.tb_id = tb_id;
        this.res_page = res_page;
        this.picName = picName;
        this.currentTime = currentTime;
        this.design_pic = design_pic;
        this.uidAndName = uidAndName;
    }



    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMatchPicName() {
        return matchPicName;
    }

    public void setMatchPicName(String matchPicName) {
        this.matchPicName = matchPicName;
    }

    public String getMatchPicUrl() {
        return matchPicUrl;
    }

    public void setMatchPicUrl(String matchPicUrl) {
        this.matchPicUrl = matchPicUrl;
    }

    public String getMatchpicId() {
        return matchpicId;
    }

    public void setMatchpicId(String matchpicId) {
        this.matchpicId = matchpicId;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getTb_id() {
        return tb_id;
    }

    public void setTb_id(String tb_id) {
        this.tb_id = tb_id;
    }

    public String getRes_page() {
        return res_page;
    }

    public void setRes_page(String res_page) {
        this.res_page = res_page;
    }

    public String getPicName() {
        return picName;
    }

    public void setPicName(String picName) {
        this.picName = picName;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getDesign_pic() {
        return design_pic;
    }

    public void setDesign_pic(String design_pic) {
        this.design_pic = design_pic;
    }

    public String getUidAndName() {
        return uidAndName;
    }

    public void setUidAndName(String uidAndName) {
        this.uidAndName = uidAndName;
    }
}
