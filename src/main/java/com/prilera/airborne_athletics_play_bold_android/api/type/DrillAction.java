package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * All possible actions that can occur when a drill is ran
 */
public enum DrillAction {
  /**
   * Player made the shot
   */
  Made,
  /**
   * A shot was taken by the player
   */
  Taken,
  /**
   * The timer elapsed
   */
  Time,
  /**
   * The player has hit a streak
   */
  Streak,
  /**
   * The player is competing the MakeIt drill
   */
  MakeIt,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  /**
   * Case-sensitive lookup by constant name. Null or unlisted strings return $UNKNOWN, whereas
   * Enum.valueOf would throw.
   */
  public static DrillAction safeValueOf(String value) {
    for (DrillAction e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
