package com.garravo.xm.bean;

import java.util.List;

/**
 * One message of the class space timeline (Class/indexV2 messageList, Class/searchMessage).
 */
public class TClassInfoList {
    /** Epoch milliseconds as text. */
    private String addTime;
    /** 0 text, 1 files, 2 link, 3 photos, 4 text with photos (as the timeline adapters draw them). */
    private int messageType;
    private String title;
    private String content;
    private int classId;
    private List<ResourceInfo> files;

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public List<ResourceInfo> getFiles() {
        return files;
    }

    public void setFiles(List<ResourceInfo> files) {
        this.files = files;
    }

    /**
     * A file attached to a message.
     */
    public static class ResourceInfo {
        /**
         * Resource type as in res_type (1 audio, 2 video, 4 excel, 6 ppt, 7 word, 9 pdf, 10 image).
         */
        private int type;
        private String url;
        private String fileName;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
