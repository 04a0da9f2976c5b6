/*
 * Holds a grouped result made of two int counters and five lists, all of the nested
 * AnsweredListBean type. Both classes are plain mutable holders that implement Serializable. Each
 * getter returns the stored reference and each setter replaces it, with no validation or copying.
 * The counters are separate fields and are never derived from the lists, so whoever fills the
 * object must keep them consistent with the list contents.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

public class TSubjectTextBean implements Serializable{

    /**
     * Reads 0 when never set, so an unset total cannot be told apart from a real zero; nothing
     * here compares it with any list size.
     */
    private int total;
    private int remarked;
    /**
     * All five lists start null and stay null until their setter runs, so readers must null-check
     * before iterating; an empty list and an unset one are different states here.
     */
    private List<AnsweredListBean> unansweredList;
    private List<AnsweredListBean> wrongList;


    /**
     * Nothing stops the same AnsweredListBean instance from sitting in several of these lists at
     * once, and since references are stored as given, a change made through one list shows through
     * the others.
     */
    private List<AnsweredListBean> answeredList;
    private List<AnsweredListBean> correctList;   //正确的
    private List<AnsweredListBean> halfCorrectList;   //部分正确的

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRemarked() {
        return remarked;
    }

    public void setRemarked(int remarked) {
        this.remarked = remarked;
    }

    public List<AnsweredListBean> getUnansweredList() {
        return unansweredList;
    }

    public void setUnansweredList(List<AnsweredListBean> unansweredList) {
        this.unansweredList = unansweredList;
    }

    public List<AnsweredListBean> getWrongList() {
        return wrongList;
    }

    public void setWrongList(List<AnsweredListBean> wrongList) {
        this.wrongList = wrongList;
    }

    public List<AnsweredListBean> getAnsweredList() {
        return answeredList;
    }

    public void setAnsweredList(List<AnsweredListBean> answeredList) {
        this.answeredList = answeredList;
    }

    public List<AnsweredListBean> getCorrectList() {
        return correctList;
    }

    public void setCorrectList(List<AnsweredListBean> correctList) {
        this.correctList = correctList;
    }

    public List<AnsweredListBean> getHalfCorrectList() {
        return halfCorrectList;
    }

    public void setHalfCorrectList(List<AnsweredListBean> halfCorrectList) {
        this.halfCorrectList = halfCorrectList;
    }

    /**
     * Static, so it can be created without an enclosing TSubjectTextBean; it implements
     * Serializable itself because serializing the outer bean also serializes every element of its
     * lists.
     */
    public static class AnsweredListBean implements Serializable{
        private String stuName;
        private String stuAnswer;
        private int bankId;
        private String title;
        private String analyse;
        private String briefTitle;
        private int id;
        private int tSubject;
        private int exercisesId;
        /**
         * Status, score and the id fields are primitive ints that read 0 when not set, so 0 also
         * stands for absent.
         */
        private int status;
        private int subjectId;
        private int score;
        /**
         * Kept as an unparsed String with no format check, so any ordering or date arithmetic must
         * parse it first.
         */
        private String completeTime;
        private String remark;

        private int delFlag;

        private String stuRealName;
        private String stuNumber;
        private String stuPic;
        private int sUid;
        private String answerRemark;
        /**
         * The wildcard element type makes callers cast each element, and for the outer bean to
         * serialize, every element placed here must itself be serializable, or writing the object
         * throws NotSerializableException.
         */
        private List<?> answers;   //试题选项

        public String getStuRealName() {
            return stuRealName;
        }

        public void setStuRealName(String stuRealName) {
            this.stuRealName = stuRealName;
        }

        public String getStuNumber() {
            return stuNumber;
        }

        public void setStuNumber(String stuNumber) {
            this.stuNumber = stuNumber;
        }

        public String getStuPic() {
            return stuPic;
        }

        public void setStuPic(String stuPic) {
            this.stuPic = stuPic;
        }

        public String getAnalyse() {
            return analyse;
        }

        public void setAnalyse(String analyse) {
            this.analyse = analyse;
        }

        /**
         * Two capitals follow get, so java.beans introspection keeps the property name as SUid
         * rather than sUid; getTSubject likewise yields TSubject.
         */
        public int getSUid() {
            return sUid;
        }

        public void setSUid(int sUid) {
            this.sUid = sUid;
        }

        public String getCompleteTime() {
            return completeTime;
        }

        public void setCompleteTime(String completeTime) {
            this.completeTime = completeTime;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
        }

        public int getDelFlag() {
            return delFlag;
        }

        public void setDelFlag(int delFlag) {
            this.delFlag = delFlag;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(int subjectId) {
            this.subjectId = subjectId;
        }

        public String getAnswerRemark() {
            return answerRemark;
        }

        public void setAnswerRemark(String answerRemark) {
            this.answerRemark = answerRemark;
        }

        public int getExercisesId() {
            return exercisesId;
        }

        public void setExercisesId(int exercisesId) {
            this.exercisesId = exercisesId;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getBankId() {
            return bankId;
        }

        public void setBankId(int bankId) {
            this.bankId = bankId;
        }

        public int getTSubject() {
            return tSubject;
        }

        public void setTSubject(int tSubject) {
            this.tSubject = tSubject;
        }

        public String getBriefTitle() {
            return briefTitle;
        }

        public void setBriefTitle(String briefTitle) {
            this.briefTitle = briefTitle;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getStuAnswer() {
            return stuAnswer;
        }

        public void setStuAnswer(String stuAnswer) {
            this.stuAnswer = stuAnswer;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public List<?> getAnswers() {
            return answers;
        }

        public void setAnswers(List<?> answers) {
            this.answers = answers;
        }
    }
}
