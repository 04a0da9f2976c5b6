/*
 * Holds one resource found by a scan as private fields behind bare getters and setters, with no
 * logic; the class is not Serializable.
 */
package com.garravo.xm.bean;

public class ScanQrCodeResource {
    private String matchPicId;
    private String matchPicName;
    /**
     * resourceId is a String, so equality must be tested with equals, not ==.
     */
    private String resourceId;
    private String res_name;
    /**
     * read_num is a String here, so counting or comparing reads means parsing it first, and a
     * non-numeric value only shows up when that parse throws NumberFormatException.
     */
    private String read_num;
    private String tb_id;
    private String matchPicUrl;
    private String res_url;
    /**
     * res_type is a primitive int, so an unset value reads as 0 rather than null and cannot be
     * told apart from a stored 0.
     */
    private int res_type;

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getRead_num() {
        return read_num;
    }

    public void setRead_num(String read_num) {
        this.read_num = read_num;
    }

    public String getMatchPicId() {
        return matchPicId;
    }

    public void setMatchPicId(String matchPicId) {
        this.matchPicId = matchPicId;
    }

    public String getMatchPicUrl() {
        return matchPicUrl;
    }

    public void setMatchPicUrl(String matchPicUrl) {
        this.matchPicUrl = matchPicUrl;
    }

    public String getMatchPicName() {
        return matchPicName;
    }

    public void setMatchPicName(String matchPicName) {
        this.matchPicName = matchPicName;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getTb_id() {
        return tb_id;
    }

    public void setTb_id(String tb_id) {
        this.tb_id = tb_id;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }
}
