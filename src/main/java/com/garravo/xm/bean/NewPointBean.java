/*
 * Holds one named group of points and its child list. Each child carries a name, a numeric tipId
 * and a client-side selection flag, and nothing here changes one child when another is selected.
 */
package com.garravo.xm.bean;

import java.util.List;

/**
 * A knowledge point group with its points (platform/tip/treeList).
 */
public class NewPointBean {
    private String name;
    private List<ChildrenBean> children;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    public static class ChildrenBean {
        private String name;
        private int tipId;
        /** Set on the client by PointSelectAdapater. */
        private boolean selectChild;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getTipId() {
            return tipId;
        }

        public void setTipId(int tipId) {
            this.tipId = tipId;
        }

        /**
         * Unset children read as false, so a fresh list starts with nothing selected; the getter
         * is named getSelectChild, not isSelectChild.
         */
        public boolean getSelectChild() {
            return selectChild;
        }

        public void setSelectChild(boolean selectChild) {
            this.selectChild = selectChild;
        }
    }
}
