package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * All possible actions that can occur when a drill is ran at a machine location
 */
public enum DrillLocationAction {
  /**
   * The player has shot the number of balls dispensed per location
   */
  BallsPerLocation,
  /**
   * The player has hit a streak
   */
  Streak,
  /**
   * The player is competing the MakeIt drill
   */
  MakeIt,
  /**
   * The player has forced the machine to pause
   */
  Pause,
  /**
   * The player has hit a streak mutliple times
   */
  MultiStreak,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  /**
   * Names must match exactly, including case, so renaming a constant changes which strings it
   * accepts. Null or unmatched input gives $UNKNOWN.
   */
  public static DrillLocationAction safeValueOf(String value) {
    for (DrillLocationAction e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
