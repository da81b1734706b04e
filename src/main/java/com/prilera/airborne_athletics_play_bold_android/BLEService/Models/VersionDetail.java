/*
 * Static holder for a version string and a date string.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService.Models;

public class VersionDetail {

    public static String version;
    public static String date;
}
