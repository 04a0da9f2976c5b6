/*
 * Groups a list of PointListBean items under one String name; both fields are null until set, and
 * the list reference is stored as given.
 */
package com.garravo.xm.bean;

import java.util.List;

public class YiBeansItemBean {
    private String groupName;
    private List<PointListBean> itemData;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<PointListBean> getItemData() {
        return itemData;
    }

    public void setItemData(List<PointListBean> itemData) {
        this.itemData = itemData;
    }
}
