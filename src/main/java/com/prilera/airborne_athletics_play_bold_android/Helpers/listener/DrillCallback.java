/*
 * One no-argument callback method, drillLoaded, with no data passed.
 */
package com.prilera.airborne_athletics_play_bold_android.Helpers.listener;

public interface DrillCallback {
    void drillLoaded();
}
