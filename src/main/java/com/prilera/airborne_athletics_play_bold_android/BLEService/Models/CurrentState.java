/*
 * Keeps one set of state values in static fields: made and taken shot counts, location, time,
 * two-point and free-throw flags, tempo, heart rate, machine state, goal counts and goal time, and
 * a ball count for each of locations 1 to 19. Every field is static, so all code shares a single
 * copy and each write replaces the previous value.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService.Models;

public class CurrentState {

    public static int currentShotsMade;
    public static int currentShotsTaken;
    public static int currentLocation;
    public static int currentTime;
    public static boolean twoPoint;
    public static boolean freeThrow;
    public static int tempo;
    public static int heartRate;
    public static int machineState;
    public static int goalShotsMade;
    public static int goalShotsTaken;
    public static int goalTime;

    /**
     * The per-location counts are nineteen named fields, not an array, so code picks a location's
     * count by its field name.
     */
    public static int location1Balls;
    public static int location2Balls;
    public static int location3Balls;
    public static int location4Balls;
    public static int location5Balls;
    public static int location6Balls;
    public static int location7Balls;
    public static int location8Balls;
    public static int location9Balls;
    public static int location10Balls;
    public static int location11Balls;
    public static int location12Balls;
    public static int location13Balls;
    public static int location14Balls;
    public static int location15Balls;
    public static int location16Balls;
    public static int location17Balls;
    public static int location18Balls;
    public static int location19Balls;

    private CurrentState() {
        // restrict instantiation

        throw new AssertionError();
    }
}
