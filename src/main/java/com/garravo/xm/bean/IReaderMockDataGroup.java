package com.garravo.xm.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder tile of the bookshelf grid holding several books; bookGroupId and category mirror
 * BookShelfDB.
 */
public class IReaderMockDataGroup extends IReaderMockData {
    /** Primitive, so BookShelfFragment compares it by value with BookShelfDB.getBookGroupId(). */
    private long bookGroupId;
    private String category;
    private List<IReaderMockData> mChild = new ArrayList<>();

    public long getBookGroupId() {
        return bookGroupId;
    }

    public void setBookGroupId(long bookGroupId) {
        this.bookGroupId = bookGroupId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public List<IReaderMockData> getmChild() {
        return mChild;
    }

    public void addChild(IReaderMockData child) {
        mChild.add(child);
    }
}
