/*
 * Plain holder for one knowledge point: an id kept as text and a display name, each null until
 * set.
 */
package com.garravo.xm.bean;

/**
 * A knowledge point of PointAdapter.
 */
public class AllPoint {
    private String tipId;
    private String name;

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
