package com.garravo.xm.bean;

/**
 * A resource of the teacher (Resource/getMyResource); the picked ones are sent as JSON to
 * Class/uploadResource.
 */
public class TClassResource {
    private String resourceId;
    private String res_name;
    /** 1 audio, 2 video, 4 excel, 6 ppt, 7 word, 9 pdf, 10 image. */
    private int res_type;
    private String res_url;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getRes_name() {
        return res_name;
    }

    public void setRes_name(String res_name) {
        this.res_name = res_name;
    }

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
}
