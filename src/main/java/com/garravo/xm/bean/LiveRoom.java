package com.garravo.xm.bean;

/**
 * Data of Live/info; only the envelope's msg is used, so nothing reads its members.
 */
public class LiveRoom {
}
