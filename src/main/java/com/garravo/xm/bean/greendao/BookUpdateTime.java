/*
 * Pairs a uid String with a primitive long; the no-argument constructor leaves the long at 0,
 * which cannot be told apart from an explicit zero.
 */
package com.garravo.xm.bean.greendao;

/**
 * 存储图书更新的时间戳
 */
public class BookUpdateTime {

    private String uid;
    private long bookUpdateTime;


    public BookUpdateTime(String uid, long bookUpdateTime) {
        this.uid = uid;
        this.bookUpdateTime = bookUpdateTime;
    }

    public BookUpdateTime() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public long getBookUpdateTime() {
        return bookUpdateTime;
    }

    public void setBookUpdateTime(long bookUpdateTime) {
        this.bookUpdateTime = bookUpdateTime;
    }
}
