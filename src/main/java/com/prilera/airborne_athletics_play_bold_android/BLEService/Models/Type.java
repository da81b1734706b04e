/*
 * Groups two enums: seven packet kinds plus ptUnknown, and four commands, two resets, start and
 * stop.
 */
package com.prilera.airborne_athletics_play_bold_android.BLEService.Models;

public class Type {

    public enum Packet {
        ptCurrentState,
        ptCurrentWorkoutSummary,
        ptVersionDetail,
        ptWorkoutDetail,
        ptCustomWorkout,
        ptBallsPerLocation,
        ptAcknowledge,
        ptUnknown
    }

    public enum Command {
        ctReset1,
        ctReset2,
        ctStart,
        ctStop
    }
}
