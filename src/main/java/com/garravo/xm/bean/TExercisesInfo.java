/*
 * Holds one homework's progress: submission counts, the time left, a status code and the list of
 * questions. The outer class is not Serializable, but its SubjectsBean items are, so single
 * questions can be passed on their own. The title, analyse and answers fields of each question
 * have no accessors here, so code that reads the bean through getters only sees the counts and
 * briefTitle.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Progress of one published homework (Exercises/exercisesInfoTea).
 */
public class TExercisesInfo {
    /** Students who have submitted. */
    private int finished;
    /**
     * With finished 12 and total 30, 30 - 12 = 18 students have not submitted.
     */
    private int total;
    /** Milliseconds left. */
    private long countDown;
    /** 1 running, 2 ended. */
    private int status;
    /**
     * Null until it is set, so callers should check it before looping.
     */
    private List<SubjectsBean> subjects;

    public int getFinished() {
        return finished;
    }

    public void setFinished(int finished) {
        this.finished = finished;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A long count of milliseconds. For example, 90000 splits as 90000 / 60000 = 1 minute with
     * 30000 ms, or 30 s, left over.
     */
    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<SubjectsBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SubjectsBean> subjects) {
        this.subjects = subjects;
    }

    /**
     * One question of the homework. Handed on as a Serializable extra and, as JSON, to
     * teaDetail.html.
     */
    public static class SubjectsBean implements Serializable {
        /**
         * Both ids are kept on every question, so a single question passed on by itself still
         * names its homework.
         */
        private int subjectId;
        private int exercisesId;
        private int tSubject;
        private int answered;
        private String briefTitle;
        /** Question content, only read by the page. */
        private String title;
        /** Only read by the page. */
        private String analyse;
        /** Only read by the page. */
        private List<Praxis.AnswersBean> answers;

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public int getExercisesId() {
            return exercisesId;
        }

        public void setExercisesId(int exercisesId) {
            this.exercisesId = exercisesId;
        }

        /**
         * The getter is spelled getTSubject for the field tSubject.
         */
        public int getTSubject() {
            return tSubject;
        }

        public void setTSubject(int tSubject) {
            this.tSubject = tSubject;
        }

        public int getAnswered() {
            return answered;
        }

        public void setAnswered(int answered) {
            this.answered = answered;
        }

        public String getBriefTitle() {
            return briefTitle;
        }

        public void setBriefTitle(String briefTitle) {
            this.briefTitle = briefTitle;
        }
    }
}
