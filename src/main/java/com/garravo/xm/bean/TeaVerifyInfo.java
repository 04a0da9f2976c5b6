package com.garravo.xm.bean;

/**
 * Teacher verification state (Member/getTeacherVerify).
 */
public class TeaVerifyInfo {
    /** 1 verified, 0 under review, 2 rejected or not applied. */
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
