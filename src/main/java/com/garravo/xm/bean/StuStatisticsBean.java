/*
 * Groups one student's statistics into three nested count holders: homework results, attendance
 * and quiz answers. Each is reached through its getter on the outer bean. The classes only hold
 * ints and do no sums or checks, so any totals or shares are worked out by the caller.
 */
package com.garravo.xm.bean;

/**
 * Statistics of one student in a class (clazz/clazz/classStuStatistics).
 */
public class StuStatisticsBean {
    /**
     * Each of the three parts stays null until it is set, so a reply without that part leaves the
     * getter returning null.
     */
    private ExercisesBean exercises;
    private SignBean sign;
    private AnswerBean answer;

    public ExercisesBean getExercises() {
        return exercises;
    }

    public void setExercises(ExercisesBean exercises) {
        this.exercises = exercises;
    }

    public SignBean getSign() {
        return sign;
    }

    public void setSign(SignBean sign) {
        this.sign = sign;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    /**
     * Homework answer counts split by result, as four independent ints.
     */
    public static class ExercisesBean {
        private int correct;
        private int halfCorrect;
        private int wrong;
        private int unanswered;

        public int getCorrect() {
            return correct;
        }

        public void setCorrect(int correct) {
            this.correct = correct;
        }

        public int getHalfCorrect() {
            return halfCorrect;
        }

        public void setHalfCorrect(int halfCorrect) {
            this.halfCorrect = halfCorrect;
        }

        public int getWrong() {
            return wrong;
        }

        public void setWrong(int wrong) {
            this.wrong = wrong;
        }

        public int getUnanswered() {
            return unanswered;
        }

        public void setUnanswered(int unanswered) {
            this.unanswered = unanswered;
        }
    }

    /**
     * Attendance counts. Nothing here checks that signed plus the absence kinds adds up to total.
     */
    public static class SignBean {
        private int signed;
        private int total;
        private int absence;
        private int sick;
        private int casual;
        private int late;

        public int getSigned() {
            return signed;
        }

        public void setSigned(int signed) {
            this.signed = signed;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getAbsence() {
            return absence;
        }

        public void setAbsence(int absence) {
            this.absence = absence;
        }

        public int getSick() {
            return sick;
        }

        public void setSick(int sick) {
            this.sick = sick;
        }

        public int getCasual() {
            return casual;
        }

        public void setCasual(int casual) {
            this.casual = casual;
        }

        public int getLate() {
            return late;
        }

        public void setLate(int late) {
            this.late = late;
        }
    }

    /**
     * Answered out of total as ints. With answered 3 and total 4, integer division 3 / 4 gives 0,
     * while 100 * 3 / 4 gives 75. A share with total 0 would divide by zero.
     */
    public static class AnswerBean {
        private int answered;
        private int total;

        public int getAnswered() {
            return answered;
        }

        public void setAnswered(int answered) {
            this.answered = answered;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
