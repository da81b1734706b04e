package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * The possible positions of the player
 */
public enum PlayerPosition {
  PointGuard,
  ShootingGuard,
  SmallForwardWing,
  PowerForward,
  CenterPost,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  /**
   * Exact, case-sensitive match on the constant name, so "pointguard" or null both return
   * $UNKNOWN.
   */
  public static PlayerPosition safeValueOf(String value) {
    for (PlayerPosition e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
