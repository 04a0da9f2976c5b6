/*
 * Serializable bean with int fields res_type, resModel and read_num and String fields res_url,
 * resourceId, res_name and ext. The accessors keep the underscore names, such as getRes_type, so
 * tools that derive property names from getters see res_type rather than resType.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class CollectList implements Serializable{

    /**
     * The int fields default to 0, so an unset read_num reads the same as a real count of zero.
     * The String fields stay null until set.
     */
    private int res_type;
    private int resModel;
    private String res_url;
    private String resourceId;
    private int read_num;
    private String res_name;
    private String ext;

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public int getRes_type() {
        return res_type;
    }

    public void setRes_type(int res_type) {
        this.res_type = res_type;
    }


    public int getResModel() {
        return resModel;
    }

    public void setResModel(int resModel) {
        this.resModel = resModel;
    }

    public String getRes_url() {
        return res_url;
    }

    public void setRes_url(String res_url) {
        this.res_url = res_url;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

}
