package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * Count of players for a drill
 */
public enum PlayerCount {
  One,
  Two,
  Three,
  Four,
  Five,
  /**
   * Any count above five falls into MoreThanFive, which keeps no exact number.
   */
  MoreThanFive,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  public static PlayerCount safeValueOf(String value) {
    for (PlayerCount e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
