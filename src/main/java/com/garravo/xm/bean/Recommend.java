/*
 * Holds one recommendation record as private fields, each with a getter and setter pair. No method
 * computes, validates or converts anything: each setter stores its argument as given, and the
 * matching getter returns that same reference. The class implements Serializable but declares no
 * serialVersionUID, so Java derives the version from the class shape. Adding, removing or retyping
 * a field therefore makes older serialized copies fail to load with InvalidClassException.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class Recommend implements Serializable{
    /**
     * Every field here is a String or an Integer, so each one starts as null until its setter
     * runs, and a caller must handle null from any getter.
     */
    private String 		recoResName;
    private String      recoResPicName;
    private String      recoResMainScene;
    private String recommendUrl;
    private String      recoResourceId;
    /**
     * This is an Integer rather than an int, so unboxing an unset value, as in int id =
     * getRecommendId(), throws NullPointerException.
     */
    private Integer		recommendId;//推荐内容名Id
    private Integer		recommendUid;//用户ID
    private Integer     recommendType;//推荐内容类型(表ID)
    /**
     * The setter stores any Integer, including null or a number outside the four codes listed in
     * this line's comment; nothing in this class maps a code to a type.
     */
    private Integer     recommendSubType;//(资源1，微信2，文章3，教材4)
    private String      recommendCover;//推荐主图
    private String      recommendTitle;//推荐内容标题
    private Integer     recommendReadNum;//推荐内容阅读量
    /**
     * The time is kept as a String, so this class does no date parsing or time zone handling, and
     * comparing two values compares text order, not time order.
     */
    private String      recommendAddTime;//推荐添加时间
    /**
     * Like the other numeric fields this is an Integer, so a record whose flag was never set reads
     * as null, not as 0.
     */
    private Integer     recommendDelFlag;//推荐删除标记

    public String getRecoResName() {
        return recoResName;
    }

    public void setRecoResName(String recoResName) {
        this.recoResName = recoResName;
    }

    public String getRecoResPicName() {
        return recoResPicName;
    }

    public void setRecoResPicName(String recoResPicName) {
        this.recoResPicName = recoResPicName;
    }

    public String getRecoResMainScene() {
        return recoResMainScene;
    }

    public void setRecoResMainScene(String recoResMainScene) {
        this.recoResMainScene = recoResMainScene;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getRecoResourceId() {
        return recoResourceId;
    }

    public void setRecoResourceId(String recoResourceId) {
        this.recoResourceId = recoResourceId;
    }

    public Integer getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
    }

    public Integer getRecommendUid() {
        return recommendUid;
    }

    public void setRecommendUid(Integer recommendUid) {
        this.recommendUid = recommendUid;
    }

    public Integer getRecommendType() {
        return recommendType;
    }

    public void setRecommendType(Integer recommendType) {
        this.recommendType = recommendType;
    }

    public Integer getRecommendSubType() {
        return recommendSubType;
    }

    public void setRecommendSubType(Integer recommendSubType) {
        this.recommendSubType = recommendSubType;
    }

    public String getRecommendCover() {
        return recommendCover;
    }

    public void setRecommendCover(String recommendCover) {
        this.recommendCover = recommendCover;
    }

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public Integer getRecommendReadNum() {
        return recommendReadNum;
    }

    public void setRecommendReadNum(Integer recommendReadNum) {
        this.recommendReadNum = recommendReadNum;
    }

    public String getRecommendAddTime() {
        return recommendAddTime;
    }

    public void setRecommendAddTime(String recommendAddTime) {
        this.recommendAddTime = recommendAddTime;
    }

    public Integer getRecommendDelFlag() {
        return recommendDelFlag;
    }

    public void setRecommendDelFlag(Integer recommendDelFlag) {
        this.recommendDelFlag = recommendDelFlag;
    }


}
