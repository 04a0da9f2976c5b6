package com.garravo.xm.bean;

/**
 * Item type of TopicInfo.topicList; nothing reads its members.
 */
public class TeachingCircleContent {
}
