package com.garravo.xm.bean;

/**
 * Item type of YiBeansItemBean.itemData; nothing reads its members.
 */
public class PointListBean {
}
