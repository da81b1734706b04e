// Stand-in for the media player library's SimpleExoPlayer: a plain player without decoding.
// prepare makes it ready (reported to the listeners on the main looper, as the real player
// reports from its own thread); with playWhenReady set a ready player plays its source's URI;
// release stops it.
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<>();
    private MediaSource mediaSource;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;

    SimpleExoPlayer() {
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady != playWhenReady) {
            this.playWhenReady = playWhenReady;
            notifyListeners();
        }
    }

    /** There is no timeline in this stand-in, so there is nothing to move. */
    public void seekTo(int windowIndex, long positionMs) {
    }

    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Here a prepared player goes straight from idle to ready on the next main-looper
                // message, unlike the library, which reports STATE_BUFFERING while it loads.
                if (SimpleExoPlayer.this.mediaSource == mediaSource) {
                    playbackState = STATE_READY;
                    notifyListeners();
                }
            }
        });
    }

    public void release() {
        mediaSource = null;
        playbackState = STATE_IDLE;
        notifyListeners();
        listeners.clear();
    }

    /** The URI being played, or null when the player is not playing. */
    public Uri getPlayingUri() {
        // The library's player has no getPlayingUri; this stub adds it so that PlayerView can show
        // the URI.
        return playWhenReady && playbackState == STATE_READY ? mediaSource.getUri() : null;
    }

    private void notifyListeners() {
        for (Player.EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }
}
