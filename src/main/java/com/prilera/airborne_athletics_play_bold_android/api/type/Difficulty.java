package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * Drill difficulty
 */
public enum Difficulty {
  Beginner,
  Intermediate,
  Advanced,
  NONE,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  /**
   * Case-sensitive match on the exact name. Null or unlisted values return $UNKNOWN instead of
   * throwing.
   */
  public static Difficulty safeValueOf(String value) {
    for (Difficulty e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
