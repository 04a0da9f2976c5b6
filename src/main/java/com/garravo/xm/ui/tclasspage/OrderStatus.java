package com.garravo.xm.ui.tclasspage;

/**
 * 订单所处状态
 * 
 */
public enum OrderStatus
{
    // 已完成
    COMPLETED,
    // 已经激活
    ACTIVE,
    // 未激活
    INACTIVE
}
