/*
 * Carries the bookshelf update reply: a quote for the top of the shelf, the list of changed books
 * and the server time. The nested FamousRemarkBean holds the quote's picture, text and author as
 * three strings.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * Answer of Book/updateBookShelfWithGZip.
 */
public class BookShelfInfo {
    private FamousRemarkBean famousRemark;
    /**
     * Null when the reply lacks the key; check it before iterating.
     */
    private List<BookUpdateInfo> bookUpdate;
    /** Server time, kept as the next "updated" value. */
    private long currentTime;

    public FamousRemarkBean getFamousRemark() {
        return famousRemark;
    }

    public void setFamousRemark(FamousRemarkBean famousRemark) {
        this.famousRemark = famousRemark;
    }

    public List<BookUpdateInfo> getBookUpdate() {
        return bookUpdate;
    }

    public void setBookUpdate(List<BookUpdateInfo> bookUpdate) {
        this.bookUpdate = bookUpdate;
    }

    /**
     * Returns 0 when the key is absent, because the field is a primitive long and cannot be null.
     */
    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    /**
     * The quote shown above the shelf.
     */
    public static class FamousRemarkBean {
        /**
         * Each of the three strings may be null on its own when the reply omits it.
         */
        private String pic;
        private String content;
        private String author;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }
    }
}
