package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * Permissions users can have within teams
 */
public enum TeamPermission {
  Player,
  Coach,
  Owner,
  Observer,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  /**
   * Unrecognised or null permissions become $UNKNOWN, so callers must handle a fifth case.
   */
  public static TeamPermission safeValueOf(String value) {
    for (TeamPermission e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
