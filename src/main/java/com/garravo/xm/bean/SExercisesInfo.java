/*
 * Models an exercise assignment for one student as a tree of plain holders. The outer object
 * carries the assignment's ids, state codes and time strings plus a list of SubjectsBean. Each
 * SubjectsBean carries one question with the student's answer and a list of AnswersBean, and each
 * AnswersBean carries one choice. Every accessor is a bare getter or setter, so the tree is filled
 * and read field by field with no validation. Lists are stored by reference, so a caller that
 * keeps and edits a list it passed to setSubjects or setAnswers changes what the matching getter
 * returns.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

public class SExercisesInfo implements Serializable {
    private int id;
    private String addTime;
    private int exercisesId;
    /**
     * Under JavaBeans introspection, getSUid and setSUid name a property called SUid, because a
     * name whose first two letters are capitals is not lowercased. A mapper that binds by
     * accessors uses SUid, while one that binds by field uses sUid.
     */
    private int sUid;
    private int classId;
    /**
     * An unset int reads as 0, which is not among the codes in this line's comment, so a record
     * whose status was never set matches neither 1 nor 2.
     */
    private int status;     //作答状态  答案id  1：未作答     2：已完成
    private int delFlag;
    private String exercisesName;
    /**
     * Here 0 is one of the listed codes, so an unset ceStatus reads the same as a stored 0 and the
     * class cannot tell them apart.
     */
    private int ceStatus;   //-1  已过期，  0 未开始  1 已开始
    /**
     * Because this is a long, values above Integer.MAX_VALUE (2,147,483,647) fit. The class does
     * no unit conversion or ticking, so the value stays as set until setCountDown runs again.
     */
    private long countDown;
    private String completeTime;
    private String ceAddTime;//练习添加时间
    private String ceEndTime;//练习结束时间
    private String ceStartTime;//练习开始时间
    /**
     * getSubjects returns null until setSubjects runs, and the reference stored is the caller's
     * own list, not a copy.
     */
    private List<SubjectsBean> subjects;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getCeStatus() {
        return ceStatus;
    }

    public void setCeStatus(int ceStatus) {
        this.ceStatus = ceStatus;
    }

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

    public int getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(int delFlag) {
        this.delFlag = delFlag;
    }

    public int getExercisesId() {
        return exercisesId;
    }

    public void setExercisesId(int exercisesId) {
        this.exercisesId = exercisesId;
    }

    public String getExercisesName() {
        return exercisesName;
    }

    public void setExercisesName(String exercisesName) {
        this.exercisesName = exercisesName;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public long getCountDown() {
        return countDown;
    }

    public void setCountDown(long countDown) {
        this.countDown = countDown;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCeAddTime() {
        return ceAddTime;
    }

    public void setCeAddTime(String ceAddTime) {
        this.ceAddTime = ceAddTime;
    }

    public String getCeEndTime() {
        return ceEndTime;
    }

    public void setCeEndTime(String ceEndTime) {
        this.ceEndTime = ceEndTime;
    }

    public String getCeStartTime() {
        return ceStartTime;
    }

    public void setCeStartTime(String ceStartTime) {
        this.ceStartTime = ceStartTime;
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
     * As a static nested class, an instance holds no reference to an outer SExercisesInfo, so it
     * can be created and serialized on its own. It implements Serializable, so the outer subjects
     * list can be serialized provided its runtime List type is serializable too.
     */
    public static class SubjectsBean implements Serializable {
        private int id;
        private int subjectId;
        private int sUid;
        private String stuNumber;
        private String stuPic;
        private String completeTime;
        private String stuName;
        private int exercisesId;
        private int delFlag;
        /**
         * total and current are plain ints, and nothing here keeps current within 1 to total, so
         * any such bound is kept by the caller.
         */
        private int total;//当前题目总数
        private int current;//当前是第几题
        private int score;
        /**
         * The setter stores any int, and an unset status reads 0, which is not one of the two
         * codes in this line's comment.
         */
        private int status;//用于判断作答情况  1  以作答  2 未作答
        private int bankId;
        /**
         * getTSubject and setTSubject name a JavaBeans property TSubject, while field-based
         * binding uses tSubject.
         */
        private int tSubject;//题目类型
        private String title;//用于判断题目是否为根文本

        private String briefTitle;
        private String stuAnswer;
        /**
         * Like subjects, this list starts as null and is stored by reference, so a question whose
         * answers were never set returns null, not an empty list, from getAnswers.
         */
        private List<AnswersBean> answers;
        private String answerRemark;
        private String analyse;

        public String getAnswerRemark() {
            return answerRemark;
        }

        public void setAnswerRemark(String answerRemark) {
            this.answerRemark = answerRemark;
        }

        public String getAnalyse() {
            return analyse;
        }

        public void setAnalyse(String analyse) {
            this.analyse = analyse;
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

        public List<AnswersBean> getAnswers() {
            return answers;
        }

        public void setAnswers(List<AnswersBean> answers) {
            this.answers = answers;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }


        /**
         * The block below shows one sample record. Its six keys match the six fields under it one
         * for one, so it shows which key fills which field.
         */
        public static class AnswersBean implements Serializable {
            /**
             *  bankId : 3
             *  text : 一个很简单的程序，在控制台打印”Hello Word!“
             *  isCorrect : 1
             *  option : A
             *  sDelFlag : 0
             *  sbaId : 924
             */

            private int bankId;
            private String text;
            /**
             * isCorrect is an int, not a boolean: the sample holds 1, and the setter accepts any
             * int.
             */
            private int isCorrect;
            private String option;
            /**
             * getSDelFlag and setSDelFlag name a JavaBeans property SDelFlag, for the same
             * capitalisation reason as getSUid in the outer class.
             */
            private int sDelFlag;
            private int sbaId;

            public int getBankId() {
                return bankId;
            }

            public void setBankId(int bankId) {
                this.bankId = bankId;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            public int getIsCorrect() {
                return isCorrect;
            }

            public void setIsCorrect(int isCorrect) {
                this.isCorrect = isCorrect;
            }

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public int getSDelFlag() {
                return sDelFlag;
            }

            public void setSDelFlag(int sDelFlag) {
                this.sDelFlag = sDelFlag;
            }

            public int getSbaId() {
                return sbaId;
            }

            public void setSbaId(int sbaId) {
                this.sbaId = sbaId;
            }
        }
    }
}
