/*
 * Subclasses the support library FileProvider without adding or overriding any behavior.
 */
package com.garravo.xm.provider;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
