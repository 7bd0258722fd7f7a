/*
 * Holds permission name strings as constants: one custom permission prefixed with this package's
 * name, and the platform's WRITE_APN_SETTINGS.
 */
package com.example.administrator.kuruibao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.example.administrator.kuruibao.permission.JPUSH_MESSAGE";

    public static final String WRITE_APN_SETTINGS="android.permission.WRITE_APN_SETTINGS";
  }
}
