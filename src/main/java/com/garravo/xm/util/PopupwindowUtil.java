/*
 * Declares a public class with no fields or methods.
 */
package com.garravo.xm.util;

public class PopupwindowUtil {
}
