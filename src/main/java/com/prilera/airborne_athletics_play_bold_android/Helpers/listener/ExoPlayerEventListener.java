/*
 * Base player listener for subclasses to extend.
 */
package com.prilera.airborne_athletics_play_bold_android.Helpers.listener;

import com.google.android.exoplayer2.Player;

/**
 * Player listener whose callbacks do nothing; subclasses override the ones they need.
 */
public abstract class ExoPlayerEventListener implements Player.EventListener {
    /**
     * Does nothing unless a subclass overrides it, so state changes are ignored by default.
     */
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }
}
