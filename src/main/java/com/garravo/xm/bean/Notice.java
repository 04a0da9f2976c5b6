/*
 * Holds one message's id, time, title and content, with a getter and setter for each and no logic.
 */
package com.garravo.xm.bean;

/**
 * A system message of "my messages" (Message/list).
 */
public class Notice {
    private int id;
    /** Epoch milliseconds as text. */
    private String add_time;
    private String admin_title;
    private String admin_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Returns the raw text; a caller formats it by first parsing it to a long, and null means the
     * time was never set.
     */
    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getAdmin_title() {
        return admin_title;
    }

    public void setAdmin_title(String admin_title) {
        this.admin_title = admin_title;
    }

    public String getAdmin_content() {
        return admin_content;
    }

    public void setAdmin_content(String admin_content) {
        this.admin_content = admin_content;
    }
}
