/*
 * Holds the app's custom permission name as a compile-time string constant under
 * Manifest.permission.
 */
package com.prilera.airborne_athletics_play_bold_android;

public final class Manifest {
  public static final class permission {
    /**
     * Permission to handle GCM messages
     */
    public static final String C2D_MESSAGE="com.prilera.airborne_athletics_play_bold_android.permission.C2D_MESSAGE";
  }
}
