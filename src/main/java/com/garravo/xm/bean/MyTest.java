/*
 * Holds a book-verification result: a list of AR resources, a list of self-test questions and a
 * book code, each behind a getter and setter with no logic. ArResBean and SelfTestListBean are the
 * list element types, and SelfTestListBean nests SelfTestAnswerInfo for its options. Lists are
 * stored and returned as the same references, so a caller that edits a returned list edits this
 * object. A list that was never set reads as null, not empty.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Answer of Resource/bookVerifyV2 (book verification by QR code). Not the greenDAO entity
 * bean.greendao.MyTest, which caches the raw JSON.
 */
public class MyTest {
    private List<ArResBean> arRes;
    private List<SelfTestListBean> selfTestList;
    /** Sent with code 239 (book not found). */
    private String book_code;

    public List<ArResBean> getArRes() {
        return arRes;
    }

    public void setArRes(List<ArResBean> arRes) {
        this.arRes = arRes;
    }

    public List<SelfTestListBean> getSelfTestList() {
        return selfTestList;
    }

    public void setSelfTestList(List<SelfTestListBean> selfTestList) {
        this.selfTestList = selfTestList;
    }

    public String getBook_code() {
        return book_code;
    }

    public void setBook_code(String book_code) {
        // book_code is set independently of the lists, so it may be present while arRes and
        // selfTestList are null or empty.
        this.book_code = book_code;
    }

    /**
     * An AR resource of the book; DownLoadUtil.downLoadAr stores it as a DownLoadArResource row and
     * fetches its files.
     */
    public static class ArResBean {
        /**
         * Every ArResBean field is text, the ids and page included, so res_page must be parsed
         * before it is used as a number; for example "12" becomes 12.
         */
        private String matchPicId;
        private String matchPicName;
        private String matchPicUrl;
        private String picName;
        private String res_url;
        private String tb_id;
        private String res_page;
        private String design_pic;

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

        public String getMatchPicUrl() {
            return matchPicUrl;
        }

        public void setMatchPicUrl(String matchPicUrl) {
            this.matchPicUrl = matchPicUrl;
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

        public String getDesign_pic() {
            return design_pic;
        }

        public void setDesign_pic(String design_pic) {
            this.design_pic = design_pic;
        }
    }

    /**
     * A self-test question of a book (also the list items of Resource/updateSelfTestWithGZip).
     */
    public static class SelfTestListBean {
        private int id;
        /**
         * textbookId is text while id is an int, so a caller matching questions to a book compares
         * strings, not numbers.
         */
        private String textbookId;
        /** Name of the chapter the question belongs to. */
        private String belongChapter;
        private String title;
        private String analyse;
        private String correctAnswer;
        /** 1 true/false, 2 single choice, other values multiple choice. */
        private int tSubject;
        /**
         * sort is a plain int with no check. Ordering questions by it is up to the caller, and
         * questions with equal values keep whatever relative order the caller's sort gives them.
         */
        private int sort;
        /** Stored as JSON text in MyTestStatu and handed to the test page. */
        private List<SelfTestAnswerInfo> answerList;
        /** "2" means deleted. */
        private String delFlag;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTextbookId() {
            return textbookId;
        }

        public void setTextbookId(String textbookId) {
            this.textbookId = textbookId;
        }

        public String getBelongChapter() {
            return belongChapter;
        }

        public void setBelongChapter(String belongChapter) {
            this.belongChapter = belongChapter;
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

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        public void setCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        /**
         * Spelled gettSubject, unlike getTSubject in the other beans; under JavaBeans naming it
         * maps to the property tSubject, so callers and mappers must use this exact spelling.
         */
        public int gettSubject() {
            return tSubject;
        }

        /**
         * By the rule on the field, any value other than 1 or 2 counts as multiple choice, so 0 or
         * 5 fall into that case too.
         */
        public void settSubject(int tSubject) {
            this.tSubject = tSubject;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public List<SelfTestAnswerInfo> getAnswerList() {
            return answerList;
        }

        public void setAnswerList(List<SelfTestAnswerInfo> answerList) {
            this.answerList = answerList;
        }

        /**
         * Returns the text as stored, so a deletion check must compare with equals, not ==, and
         * must allow null.
         */
        public String getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(String delFlag) {
            this.delFlag = delFlag;
        }

        /**
         * One option of a self-test question; only passed through to the test page as JSON.
         */
        public static class SelfTestAnswerInfo {
            /**
             * These fields have no accessors, so only reflection or code inside MyTest can fill or
             * read them.
             */
            private int sbaId;
            private String aOption;
            private String aText;
            private int isCorrect;
        }
    }
}
