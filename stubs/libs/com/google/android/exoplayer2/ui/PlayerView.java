// Stand-in for the media player library's PlayerView: a view that shows the URI its player is
// playing as text. It draws no playback controls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

public class PlayerView extends FrameLayout {

    private final TextView playing;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        playing = new TextView(context);
        playing.setGravity(Gravity.CENTER);
        addView(playing, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * In this stub a null player throws and an earlier player keeps its listener, while the
     * library's setPlayer accepts null to detach the view.
     */
    public void setPlayer(final SimpleExoPlayer player) {
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                Uri uri = player.getPlayingUri();
                playing.setText(uri == null ? "" : uri.toString());
            }
        });
    }

    public void setUseController(boolean useController) {
    }

    public void showController() {
    }

    public void hideController() {
    }

    public void setShowMultiWindowTimeBar(boolean showMultiWindowTimeBar) {
    }
}
