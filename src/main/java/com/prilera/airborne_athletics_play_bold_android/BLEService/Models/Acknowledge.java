/*
 * Static holder for an acknowledgement's packet type and success flag; the throwing private
 * constructor forbids instances.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService.Models;

public class Acknowledge {

    public static int packetType;
    public static boolean success;

    private Acknowledge() {
        // restrict instantiation

        throw new AssertionError();
    }
}
