/*
 * Callbacks for selecting a program or a workout by id and name, and for setting a title.
 */
package com.prilera.airborne_athletics_play_bold_android.Helpers.listener;

public interface ListInteractionListener {
    void programSelected(String programId, String programName, boolean programActive);
    void workoutSelected(String workoutId, String workoutName, String programId);
    void setTitle(CharSequence title);
}
