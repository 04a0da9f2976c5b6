package com.garravo.xm.bean;

/**
 * Data type named by NewMeFragment.getType(); nothing reads its members.
 */
public class YiBeansNumBean {
}
