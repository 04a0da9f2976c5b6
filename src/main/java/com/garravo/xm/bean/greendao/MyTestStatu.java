package com.garravo.xm.bean.greendao;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;

//这个类对应的都是测试的内容
@Entity
public class MyTestStatu {

    @NotNull
    private String uid;

    @NotNull
    private String statu;

    @NotNull
    private String tId;

    @NotNull
    private String catalogId;

    @NotNull
    private String correctAnswer;        //答案是选项内容-----选择题多个选项时，答案以json的格式存储

    @NotNull
    private String analyse;

    @NotNull
    private String selectAnswer;

    @NotNull
    private String textbookId;
    @NotNull
    private String answerList;

    @NotNull
    private String isFrom;  //来至哪里，习题还是练一练

    @NotNull
    private String title;

    @NotNull
    private int tSubject;//题型

    @NotNull
    private String currentTime;//时间

    @NotNull
    private boolean isCollect;

    @NotNull
    private int sort;

    @Id
    @NotNull
    private String tIdAndUid;


    @Generated(hash = 2115167500)
    public MyTestStatu(String uid, @NotNull String statu, @NotNull String tId, @NotNull String catalogId,
            @NotNull String correctAnswer, @NotNull String analyse, @NotNull String selectAnswer,
            @NotNull String textbookId, @NotNull String answerList, @NotNull String isFrom, @NotNull String title,
            int tSubject, @NotNull String currentTime, boolean isCollect, int sort, @NotNull String tIdAndUid) {
        this.uid = uid;
        this.statu = statu;
        this.tId = tId;
        this.catalogId = catalogId;
        this.correctAnswer = correctAnswer;
        this.analyse = analyse;
        this.selectAnswer = selectAnswer;
        this.textbookId = textbookId;
        this.answerList = answerList;
        this.isFrom = isFrom;
        this.title = title;
        this.tSubject = tSubject;
        this.currentTime = currentTime;
        this.isCollect = isCollect;
        this.sort = sort;
        this.tIdAndUid = tIdAndUid;
    }

    @Generated(hash = 614620666)
    public MyTestStatu() {
    }


    public String gettIdAndUid(){
        return this.tIdAndUid;
    }

    public void settIdAndUid(String tIdAndUid){
        this.tIdAndUid = tIdAndUid;
    }


    public String getStatu() {
        return this.statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }

    public String gettId() {
        return this.tId;
    }

    public void settId(String tId) {
        this.tId = tId;
    }

    public String getCatalogId() {
        return this.catalogId;
    }

    public void setCatalogId(String catalogId) {
        this.catalogId = catalogId;
    }

    public String getCorrectAnswer() {
        return this.correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getAnalyse() {
        return this.analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public String getSelectAnswer() {
        return this.selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public String getTextbookId() {
        return this.textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }

    public String getAnswerList() {
        return this.answerList;
    }

    public void setAnswerList(String answerList) {
        this.answerList = answerList;
    }

    public String getIsFrom() {
        return this.isFrom;
    }

    public void setIsFrom(String isFrom) {
        this.isFrom = isFrom;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int gettSubject() {
        return this.tSubject;
    }

    public void settSubject(int tSubject) {
        this.tSubject = tSubject;
    }

    public String getCurrentTime() {
        return this.currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public boolean isCollect() {
        return this.isCollect;
    }

    public void setCollect(boolean collect) {
        isCollect = collect;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTId() {
        return this.tId;
    }

    public void setTId(String tId) {
        this.tId = tId;
    }

    public int getTSubject() {
        return this.tSubject;
    }

    public void setTSubject(int tSubject) {
        this.tSubject = tSubject;
    }

    public boolean getIsCollect() {
        return this.isCollect;
    }

    public void setIsCollect(boolean isCollect) {
        this.isCollect = isCollect;
    }

    public String getTIdAndUid() {
        return this.tIdAndUid;
    }

    public void setTIdAndUid(String tIdAndUid) {
        this.tIdAndUid = tIdAndUid;
    }

    public String getUid() {
        return this.uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
