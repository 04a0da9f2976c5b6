package com.garravo.xm.bean;

/**
 * Row type named by DownLoadListFragment.getType(); the list itself is read from the
 * DOWN_LOAD_AR_RESOURCE table, so nothing reads its members.
 */
public class DownLoadBean {
}
