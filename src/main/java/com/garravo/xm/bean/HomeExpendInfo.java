package com.garravo.xm.bean;

/**
 * Holder of the row types of the "more" lists opened from Home: news (News/list) and events
 * (Activity/list).
 */
public class HomeExpendInfo {

    /** A news row: the same fields as the home page's News. */
    public static class MainNews extends News {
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
