/*
 * Holds a single int constant, _all, with the value 0.
 */
package com.garravo.xm;

public class BR {
  public static final int _all = 0;
}
