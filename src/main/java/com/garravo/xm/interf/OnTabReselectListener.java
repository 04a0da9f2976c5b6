/*
 * Declares one no-argument callback, onTabReselect, for implementers to handle.
 */
package com.garravo.xm.interf;

public interface OnTabReselectListener {

    void onTabReselect();

}
