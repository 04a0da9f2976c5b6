package com.garravo.xm.bean;

import java.util.List;

/**
 * A tab of the bundled all_application.txt list, holding its entries.
 */
public class TabItem {
    private List<ApplicationBean> functionItems;

    public List<ApplicationBean> getFunctionItems() {
        return functionItems;
    }

    public void setFunctionItems(List<ApplicationBean> functionItems) {
        this.functionItems = functionItems;
    }
}
