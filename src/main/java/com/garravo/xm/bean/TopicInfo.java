/*
 * Pairs an int counter with a list of TeachingCircleContent entries; it does not implement
 * Serializable, and the list stays null until set.
 */
package com.garravo.xm.bean;

import java.util.List;

public class TopicInfo {

    private int newComment;
    private List<TeachingCircleContent> topicList;

    public int getNewComment() {
        return newComment;
    }

    public void setNewComment(int newComment) {
        this.newComment = newComment;
    }

    public List<TeachingCircleContent> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<TeachingCircleContent> topicList) {
        this.topicList = topicList;
    }
}
