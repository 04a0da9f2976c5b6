/*
 * Holds one question's answer statistics: three counts, a per-option report and the answer list.
 * The class and its ReportBean are Serializable. The answers items are of type Praxis.AnswersBean,
 * so serializing the whole object also depends on that type.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Answer statistics of one objective question (Exercises/subjectInfoTea). The whole object is also
 * handed to teaDetail.html as JSON.
 */
public class TSubjectsInfo implements Serializable {
    private int total;
    private int answered;
    /**
     * With answered 30 and correct 24, the integer percent 24 * 100 / 30 gives 80.
     */
    private int correct;
    /**
     * One ReportBean per option, pairing the option's name with the number of students who chose
     * it.
     */
    private List<ReportBean> report;
    private List<Praxis.AnswersBean> answers;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getAnswered() {
        return answered;
    }

    public void setAnswered(int answered) {
        this.answered = answered;
    }

    public int getCorrect() {
        return correct;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public List<ReportBean> getReport() {
        return report;
    }

    public void setReport(List<ReportBean> report) {
        this.report = report;
    }

    public List<Praxis.AnswersBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Praxis.AnswersBean> answers) {
        this.answers = answers;
    }

    /**
     * How many students chose one option.
     */
    public static class ReportBean implements Serializable {
        private String name;
        private int number;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
