/*
 * Wraps a teacher's list of homework in one field. The outer class is not Serializable, but each
 * ListBean is, and its fields are only ints and Strings, so a single homework can be serialized on
 * its own. Status and end time are kept as the server codes them, and readers interpret them.
 */
package com.garravo.xm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Published homework of a teacher (clazz/exercise/exercisesListTea).
 */
public class Task {
    /**
     * Null until it is set; check it before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One homework; handed to TTaskDetailListActivity as a Serializable extra.
     */
    public static class ListBean implements Serializable {
        /**
         * The int id that identifies the homework when a single ListBean is handed on.
         */
        private int exercisesId;
        private String exercisesName;
        private String classname;
        private String coursename;
        /** Epoch milliseconds as text. */
        private String endTime;
        /** 1 running, 2 ended. */
        private int status;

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

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getCoursename() {
            return coursename;
        }

        public void setCoursename(String coursename) {
            this.coursename = coursename;
        }

        /**
         * The time is text, so it must be parsed, for example with Long.parseLong, before any
         * arithmetic.
         */
        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        /**
         * An int that nothing sets stays 0, which is neither 1 nor 2 of the documented codes.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
