/*
 * Carries a single connection flag, fixed once at construction, to whoever receives the event.
 */
package com.prilera.airborne_athletics_play_bold_android.Events;

public class DishStatusEvent {
    public final boolean isConnected;

    public DishStatusEvent(boolean isConnected) {
        this.isConnected = isConnected;
    }
}
