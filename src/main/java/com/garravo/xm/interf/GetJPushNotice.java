/*
 * Single-method callback that hands a NoticeType push notice to its implementer.
 */
package com.garravo.xm.interf;

import com.garravo.xm.bean.NoticeType;

public  interface GetJPushNotice {
    public void sendMessage(NoticeType noticeType);
}
