/*
 * Declares an Operator that replaces content using a Fragment and Bundle.
 */
package com.garravo.xm.contract;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface SignManageContract {
    interface Operator {
        void replace(Fragment frg, Bundle bundle);
    }
}
