/*
 * Serializable holder for two int counts that default to 0. They are read and written through
 * plain accessors with no range or sign check.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

/**
 * 创建课程和我的课程的数量统计
 *
 */

public class ClassStatistic implements Serializable {

    /** createNum 创建的总课程数, joinNum 加入的总课程数 */
    private int createNum;
    private int joinNum;

    public int getCreateNum() {
        return createNum;
    }

    public void setCreateNum(int createNum) {
        this.createNum = createNum;
    }

    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }
}
