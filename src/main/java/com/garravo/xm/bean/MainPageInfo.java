package com.garravo.xm.bean;

/**
 * Holder of the home list row types: recommended books (BookRecommend/list) and news (News/list).
 * Not the greenDAO entity bean.greendao.MainPageInfo, which caches the raw JSON.
 */
public class MainPageInfo {

    public static class BookList {
        private String cover_pic;
        private String tname;
        private String author;
        private String pubName;
        private String readNum;
        private String book_url;

        public String getCover_pic() {
            return cover_pic;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }

        public String getTname() {
            return tname;
        }

        public void setTname(String tname) {
            this.tname = tname;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getPubName() {
            return pubName;
        }

        public void setPubName(String pubName) {
            this.pubName = pubName;
        }

        public String getReadNum() {
            return readNum;
        }

        public void setReadNum(String readNum) {
            this.readNum = readNum;
        }

        public String getBook_url() {
            return book_url;
        }

        public void setBook_url(String book_url) {
            this.book_url = book_url;
        }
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
