/*
 * Holds one sync reply: a time string and the list of changed self-test items. The items reuse the
 * nested type MyTest.SelfTestListBean.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Changed self-test questions since the last sync (Resource/updateSelfTestWithGZip).
 */
public class UpdateTestQusetion {
    /**
     * Kept as text, so it must be parsed before it can be compared as a number.
     */
    private String currentTime;
    private List<MyTest.SelfTestListBean> list;

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public List<MyTest.SelfTestListBean> getList() {
        return list;
    }

    public void setList(List<MyTest.SelfTestListBean> list) {
        this.list = list;
    }
}
