package com.garravo.xm.bean;

/**
 * A course chapter of TResouceAdapter.
 */
public class ResourceChapter {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
