package com.garravo.xm.bean;

/**
 * Holder of the row types of the "more" lists opened from Home: news (News/list) and events
 * (Activity/list).
 */
public class HomeExpendInfo {

    public static class MainNews {
        /** 0 single image, 1 video, 2 three images. */
        private int type;
        private String title;
        private String click_num;
        private String cover;
        private String cover1;
        private String cover2;
        private String url;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClick_num() {
            return click_num;
        }

        public void setClick_num(String click_num) {
            this.click_num = click_num;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getCover1() {
            return cover1;
        }

        public void setCover1(String cover1) {
            this.cover1 = cover1;
        }

        public String getCover2() {
            return cover2;
        }

        public void setCover2(String cover2) {
            this.cover2 = cover2;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public static class Activittyy {
        private String activityTitle;
        private String activityCover;
        /** Epoch milliseconds as text. */
        private String activityStartTime;
        /** Epoch milliseconds as text. */
        private String activityEndTime;
        private String activityTypeDesc;
        private String activityUrl;

        public String getActivityTitle() {
            return activityTitle;
        }

        public void setActivityTitle(String activityTitle) {
            this.activityTitle = activityTitle;
        }

        public String getActivityCover() {
            return activityCover;
        }

        public void setActivityCover(String activityCover) {
            this.activityCover = activityCover;
        }

        public String getActivityStartTime() {
            return activityStartTime;
        }

        public void setActivityStartTime(String activityStartTime) {
            this.activityStartTime = activityStartTime;
        }

        public String getActivityEndTime() {
            return activityEndTime;
        }

        public void setActivityEndTime(String activityEndTime) {
            this.activityEndTime = activityEndTime;
        }

        public String getActivityTypeDesc() {
            return activityTypeDesc;
        }

        public void setActivityTypeDesc(String activityTypeDesc) {
            this.activityTypeDesc = activityTypeDesc;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public void setActivityUrl(String activityUrl) {
            this.activityUrl = activityUrl;
        }
    }
}
