/*
 * Static holder for one workout's byte id, machine serial, event list and event count; the
 * throwing constructor forbids instances.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService.Models;

import java.util.ArrayList;

public class WorkoutDetail {

    public static byte workoutGuid;
    public static long machineSerial;
    public static ArrayList<ShotEvent> events;
    public static int eventCount;

    private WorkoutDetail() {
        // restrict instantiation

        throw new AssertionError();
    }
}
