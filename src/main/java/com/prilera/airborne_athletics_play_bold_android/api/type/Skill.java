package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * Necessary skills for a drill
 */
public enum Skill {
  ThreePointShots,
  TwoPointShots,
  FreeThrows,
  BallHandling,
  Sprints,
  PushUps,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  /**
   * Returns $UNKNOWN for null or for any name not declared here, and never throws.
   */
  public static Skill safeValueOf(String value) {
    for (Skill e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
