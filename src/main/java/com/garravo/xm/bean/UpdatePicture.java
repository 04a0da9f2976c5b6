/*
 * Carries a long value together with a list of SChapterContent entries; neither is checked, and
 * currentTime reads 0 until it is set.
 */
package com.garravo.xm.bean;

import com.garravo.xm.bean.student.SChapterContent;

import java.util.List;

public class UpdatePicture {
    private long currentTime;
    private List<SChapterContent>list;//需要更新的图片信息

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public List<SChapterContent> getList() {
        return list;
    }

    public void setList(List<SChapterContent> list) {
        this.list = list;
    }
}
