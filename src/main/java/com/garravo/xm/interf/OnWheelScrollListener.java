package com.garravo.xm.interf;

import com.garravo.xm.widget.DataWheelView;

/**
 * Callbacks for the start and the end of scrolling on a DataWheelView.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(DataWheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(DataWheelView wheel);
}
