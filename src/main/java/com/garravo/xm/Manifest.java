package com.garravo.xm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    /**
     * Must equal the permission name declared in the manifest for push messages.
     */
    public static final String JPUSH_MESSAGE = "com.garravo.xm.permission.JPUSH_MESSAGE";
  }
}
