package com.garravo.xm.bean;

/**
 * Holder of the home list row types: recommended books (BookRecommend/list) and news (News/list).
 * Not the greenDAO entity bean.greendao.MainPageInfo, which caches the raw JSON.
 */
public class MainPageInfo {

    /** A recommended book: the same fields as the home page's BookList. */
    public static class BookList extends com.garravo.xm.bean.BookList {
    }

    public static class MainNews {
        private String title;
        private String summary;
        /** Epoch milliseconds as text. */
        private String addTime;
        private String cover;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getAddTime() {
            return addTime;
        }

        public void setAddTime(String addTime) {
            this.addTime = addTime;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
