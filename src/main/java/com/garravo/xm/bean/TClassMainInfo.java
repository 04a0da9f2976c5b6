/*
 * Groups three references, an Answering, a ClazzSignInfo and a list of TClassInfoList, behind bare
 * getters and setters. Each starts as null and is stored as given, not copied, and the class is
 * not Serializable.
 */
package com.garravo.xm.bean;

import java.util.List;

public class TClassMainInfo {
    private Answering answerInfo;
    private ClazzSignInfo signInfo;
    private List<TClassInfoList> messageList;
    public List<TClassInfoList> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<TClassInfoList> messageList) {
        this.messageList = messageList;
    }

    public Answering getAnswerInfo() {
        return answerInfo;
    }

    public void setAnswerInfo(Answering answerInfo) {
        this.answerInfo = answerInfo;
    }

    public ClazzSignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(ClazzSignInfo signInfo) {
        this.signInfo = signInfo;
    }
}
