package com.prilera.airborne_athletics_play_bold_android.api.type;

/**
 * All possible locations a machine can be. 1. UnderHoop, 2. RightBaseline, 3. RightWing, 4. TopOfKey, 5. LeftWing, 6. LeftBaseline
 */
public enum MachineLocation {
  /**
   * Declaration order follows the numbered list above, so ordinal() plus one gives each location's
   * number.
   */
  UnderHoop,
  RightBaseline,
  RightWing,
  TopOfKey,
  LeftWing,
  LeftBaseline,
  /**
   * Auto generated constant for unknown enum values
   */
  $UNKNOWN;

  public static MachineLocation safeValueOf(String value) {
    for (MachineLocation e : values()) {
      if (e.name().equals(value)) {
        return e;
      }
    }
    return $UNKNOWN;
  }
}
