package com.garravo.xm.widget;

import android.widget.PopupWindow;

/**
 * PopupWindow of a given width and height; content, background and animation are set by the
 * screens that use it.
 */
public class MyPopupWindow extends PopupWindow {

    public MyPopupWindow(int width, int height) {
        super(width, height);
    }
}
