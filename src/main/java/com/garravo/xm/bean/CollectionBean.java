/*
 * Describes one collected item whose type number decides which of two nested payloads matters: a
 * question in StModelBean or a resource in ResourceModelBean. Each level is a plain holder with a
 * getter and setter per field and no logic. Nothing here makes sure that only the matching payload
 * is set, so a reader must check type first and expect the other payload to be null. The
 * question's options sit in AnswerListBean, which has fields but no accessors.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * One row of the collections list (Resource/get_collectionv2): a self-test question (type 8) in
 * stModel, otherwise a resource in resourceModel.
 */
public class CollectionBean {
    /** 1 audio, 2 video, 4 excel, 5 web, 6 ppt, 7 word, 8 self-test, 9 pdf. */
    private int type;
    /**
     * Kept as text; nothing here parses or validates it.
     */
    private String time;
    private StModelBean stModel;
    private ResourceModelBean resourceModel;

    /**
     * Returns the raw number, and a value outside the listed codes is kept as is, so callers need
     * a fallback branch.
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public StModelBean getStModel() {
        return stModel;
    }

    public void setStModel(StModelBean stModel) {
        this.stModel = stModel;
    }

    public ResourceModelBean getResourceModel() {
        return resourceModel;
    }

    public void setResourceModel(ResourceModelBean resourceModel) {
        this.resourceModel = resourceModel;
    }

    /**
     * The question payload, used when type is 8; its fields default to 0 and null when never set.
     */
    public static class StModelBean {
        private int id;
        private int tSubject;
        private String title;
        private String analyse;
        private String belongChapter;
        private String correctAnswer;
        private List<AnswerListBean> answerList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The accessor is spelled getTSubject while the field keeps its lower-case t, so tools
         * that map by accessor name under JavaBeans rules see the property as TSubject, not
         * tSubject.
         */
        public int getTSubject() {
            return tSubject;
        }

        public void setTSubject(int tSubject) {
            this.tSubject = tSubject;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAnalyse() {
            return analyse;
        }

        public void setAnalyse(String analyse) {
            this.analyse = analyse;
        }

        public String getBelongChapter() {
            return belongChapter;
        }

        public void setBelongChapter(String belongChapter) {
            this.belongChapter = belongChapter;
        }

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<AnswerListBean> answerList) {
            this.answerList = answerList;
        }

        /**
         * One option of the question; only passed through to the test page as JSON.
         */
        public static class AnswerListBean {
            /**
             * No getters or setters exist, so these fields can only be filled or read by
             * reflection or by code inside CollectionBean itself.
             */
            private int sbaId;
            private String aOption;
            private String aText;
            private int isCorrect;
        }
    }

    /**
     * The resource payload, used for any type other than 8; every field, the ids included, is text
     * except businessType.
     */
    public static class ResourceModelBean {
        private String id;
        private String resourceId;
        private String res_url;
        private String resName;
        private String matchPicName;
        /**
         * read_num is a count kept as text, so it must be parsed before any arithmetic; for
         * example "42" becomes 42.
         */
        private String read_num;
        private String design_pic;
        /** 3 a paper. */
        private int businessType;
        private String resDesc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getRes_url() {
            return res_url;
        }

        public void setRes_url(String res_url) {
            this.res_url = res_url;
        }

        public String getResName() {
            return resName;
        }

        public void setResName(String resName) {
            this.resName = resName;
        }

        public String getMatchPicName() {
            return matchPicName;
        }

        public void setMatchPicName(String matchPicName) {
            this.matchPicName = matchPicName;
        }

        public String getRead_num() {
            return read_num;
        }

        public void setRead_num(String read_num) {
            this.read_num = read_num;
        }

        public String getDesign_pic() {
            return design_pic;
        }

        public void setDesign_pic(String design_pic) {
            this.design_pic = design_pic;
        }

        public int getBusinessType() {
            return businessType;
        }

        public void setBusinessType(int businessType) {
            this.businessType = businessType;
        }

        public String getResDesc() {
            return resDesc;
        }

        public void setResDesc(String resDesc) {
            this.resDesc = resDesc;
        }
    }
}
