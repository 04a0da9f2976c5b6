/*
 * Groups two small row types as static nested classes, so each can be created without a
 * MainPageContent instance; both only store text fields through getters and setters.
 */
package com.garravo.xm.bean;

/**
 * Holder of the row types of NewestAdapter and RecommondBookAdapter.
 */
public class MainPageContent {

    public static class NewsList {
        private String cover;
        private String title;
        private String summary;

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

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
    }

    /**
     * Holds only a cover image address; a null value is returned unchanged, so the caller must
     * handle a missing cover.
     */
    public static class RecBookList {
        private String cover_pic;

        public String getCover_pic() {
            return cover_pic;
        }

        public void setCover_pic(String cover_pic) {
            this.cover_pic = cover_pic;
        }
    }
}
