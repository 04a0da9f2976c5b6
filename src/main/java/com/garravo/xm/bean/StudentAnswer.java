/*
 * Holds one student's answer link as five String fields behind bare getters and setters, each
 * starting as null. The class is Serializable without a declared serialVersionUID, so the version
 * is derived from the class shape.
 */
package com.garravo.xm.bean;

import java.io.Serializable;

public class StudentAnswer implements Serializable {
    private String pic;
    private String username;
    /**
     * Ids are kept as Strings, so comparing them as numbers requires parsing first.
     */
    private String s_uid;
    private String class_id;
    private String answer_id;

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
    public String getS_uid() {
        return s_uid;
    }

    public void setS_uid(String s_uid) {
        this.s_uid = s_uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }
}
