package com.garravo.xm.interf;

/**
 * 功    能: 基类接口
 */
public interface BaseViewInterface {
    /**
     * 初始化布局信息
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();
}
