/*
 * Mutable bean for one test item. It holds a title and briefTitle, analyse, correctAnswer,
 * stuAnswer, an int tSubject, three int pitem ids and a list of AnswerListBean entries. It is not
 * Serializable. CloudTestBean reuses AnswerListBean for its own answerList, so changing that
 * nested class affects both beans.
 */
package com.garravo.xm.bean;

import java.util.List;

public class CloudClassTestBean {

    private String analyse;
    private String correctAnswer;
    private String title;
    private String briefTitle;
    /**
     * The int tSubject defaults to 0 and is exposed as getTSubject and setTSubject. AnswerWebBean
     * uses gettSubject for a field with the same name.
     */
    private int tSubject;
    private String stuAnswer;
    /**
     * The list is stored and returned without copying, so edits made through the getter change
     * this bean. It is null until set.
     */
    private List<AnswerListBean> answerList;

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }


    /**
     * pitemId is declared among the methods, and pitemPaperId and pitemBankId appear further down.
     * Field placement does not matter to Java, and all three ints default to 0.
     */
    private int pitemId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBriefTitle() {
        return briefTitle;
    }

    public void setBriefTitle(String briefTitle) {
        this.briefTitle = briefTitle;
    }

    public int getTSubject() {
        return tSubject;
    }

    public void setTSubject(int tSubject) {
        this.tSubject = tSubject;
    }


    public int getPitemId() {
        return pitemId;
    }

    public void setPitemId(int pitemId) {
        this.pitemId = pitemId;
    }

    public int getPitemPaperId() {
        return pitemPaperId;
    }

    public void setPitemPaperId(int pitemPaperId) {
        this.pitemPaperId = pitemPaperId;
    }

    public int getPitemBankId() {
        return pitemBankId;
    }

    public void setPitemBankId(int pitemBankId) {
        this.pitemBankId = pitemBankId;
    }

    private int pitemPaperId;
    private int pitemBankId;

    public String getStuAnswer() {
        return stuAnswer;
    }

    public void setStuAnswer(String stuAnswer) {
        this.stuAnswer = stuAnswer;
    }

    /**
     * Static nested, so CloudTestBean can hold a list of these without any CloudClassTestBean
     * instance. isCorrect is an int that defaults to 0, and nothing here limits it to particular
     * values.
     */
    public static class AnswerListBean {

        private int sbaId;
        /**
         * The accessors for aOption and aText are named getAOption and getAText, with both letters
         * uppercase.
         */
        private String aOption;
        private String aText;
        private int isCorrect;

        public int getSbaId() {
            return sbaId;
        }

        public void setSbaId(int sbaId) {
            this.sbaId = sbaId;
        }

        public String getAOption() {
            return aOption;
        }

        public void setAOption(String aOption) {
            this.aOption = aOption;
        }

        public String getAText() {
            return aText;
        }

        public void setAText(String aText) {
            this.aText = aText;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }
    }
}
