package com.garravo.xm.interf;

import com.garravo.xm.widget.DataWheelView;

/**
 * Receives the wheel plus its old and new current-item values on each change.
 */
public interface OnWheelChangedListener{

    /**
     * Callback method to be invoked when current item changed
     * @param dataWheel the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(DataWheelView dataWheel, int oldValue, int newValue);
}
