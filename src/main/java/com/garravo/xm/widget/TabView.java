/*
 * Callbacks a tab view implements for data refresh, label text and scroll progress.
 */
package com.garravo.xm.widget;

/**
 * @description TabView 的回调接口
 */

public interface TabView {

    void notifyData(boolean offset);

    void setText(String text);

    void onScroll(float radio);
}
