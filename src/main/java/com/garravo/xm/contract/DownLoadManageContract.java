/*
 * Declares showHideButton as the only operation an Operator must implement.
 */
package com.garravo.xm.contract;

public interface DownLoadManageContract {
    interface Operator {
        void showHideButton();
    }
}
