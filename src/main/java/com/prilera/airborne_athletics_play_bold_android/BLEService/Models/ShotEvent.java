/*
 * Mutable record of one shot: shot, two-point and free-throw flags, whether it was made, location,
 * time offset and heart rate. Unlike the static holders, one object exists per event, and
 * WorkoutDetail.events lists them.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService.Models;

public class ShotEvent {

    public boolean isShot;
    public boolean twoPoint;
    public boolean freeThrow;
    public boolean shotMade;
    public int location;
    public int timeOffset;
    public int heartRate;

    @Override
    public String toString() {
        return "ShotEvent{" +
                "location=" + location +
                ", timeOffset=" + timeOffset +
                ", heartRate=" + heartRate +
                ", freeThrow=" + freeThrow +
                ", shotMade=" + shotMade +
                ", isShot=" + isShot +
                ", twoPoint=" + twoPoint +
                '}';
    }
}
