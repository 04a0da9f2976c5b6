package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A question of the question bank (tiku/sbjectBankLibrary/itemList, tiku/subjectBank/info2). The
 * selected questions travel as Serializable extras and are sent as JSON to
 * Exercises/publishExercisesBatch.
 */
public class Praxis implements Serializable {
    private int id;
    private String title;
    private String briefTitle;
    /** Question type: 1 true/false, 2 single choice, 3 multiple choice, 4-9 written types. */
    private int tSubject;
    private String analyse;
    private List<AnswersBean> answers;
    /** Set on the client by TAnswerSelectQuestionAdapter (the one picked question). */
    private boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getAnalyse() {
        return analyse;
    }

    public void setAnalyse(String analyse) {
        this.analyse = analyse;
    }

    public List<AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswersBean> answers) {
        this.answers = answers;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * One option of a question. AnswerWebBean hands these to the answer page as JSON.
     */
    public static class AnswersBean implements Serializable {
        private String option;
        /** 2 marks a correct option. */
        private int isCorrect;
        /** Option text, only read by the page. */
        private String text;

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public int getIsCorrect() {
            return isCorrect;
        }

        public void setIsCorrect(int isCorrect) {
            this.isCorrect = isCorrect;
        }
    }
}
