/*
 * Holds one String payload keyed by uid and textbookId. The payload is stored and returned
 * unchanged.
 */
package com.garravo.xm.bean.greendao;

public class MyTest {

    private String uid;
    /**
     * Stored as a single String, and no structure inside it is checked when it is set or read
     * back.
     */
    private String mytest_data;
    private String textbookId;//试题数据所属的书


    public MyTest(String uid, String mytest_data, String textbookId) {
        this.uid = uid;
        this.mytest_data = mytest_data;
        this.textbookId = textbookId;
    }
    public MyTest() {

    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMytest_data() {
        return mytest_data;
    }

    public void setMytest_data(String mytest_data) {
        this.mytest_data = mytest_data;
    }

    public String getTextbookId() {
        return textbookId;
    }

    public void setTextbookId(String textbookId) {
        this.textbookId = textbookId;
    }
}
