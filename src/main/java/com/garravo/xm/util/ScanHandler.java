/*
 * An empty Handler subclass that adds nothing to android.os.Handler.
 */
package com.garravo.xm.util;

import android.os.Handler;

public class ScanHandler extends Handler{
}
