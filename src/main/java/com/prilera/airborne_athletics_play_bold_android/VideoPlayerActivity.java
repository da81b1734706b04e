/*
 * Plays one video full screen with ExoPlayer and closes when the video ends. onCreate takes the
 * URL and title from the intent extras when present and otherwise keeps the field defaults.
 * loadVideo then sets up the player view with its controls off, and initializePlayer builds the
 * player, media source and track selector. The event listener waits for the first ready state,
 * then shows the view, enables the controls and starts playback; reaching the end finishes the
 * activity. onDestroy releases the player, and both the close button and the back key finish the
 * activity.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.prilera.airborne_athletics_play_bold_android.Helpers.listener.ExoPlayerEventListener;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoPlayerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Intent extra keys read in onCreate; their values replace the url and title defaults.
     */
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_NAME = "video_name";
    private static final String TAG = "VideoPlayerActivity";
    /**
     * Shared by all instances; buildDataSourceFactory passes it to the application's data source
     * factory.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
    private static final String ABR_ALGORITHM_DEFAULT = "default";
    private static final String ABR_ALGORITHM_RANDOM = "random";
    private PlayerView mWorkoutExoPlayerView;
    /**
     * True from onCreate until the first STATE_READY, so the listener's setup runs once even if
     * the player becomes ready again after buffering or seeking.
     */
    private boolean mVideoIsLoading = false;

    private DefaultTrackSelector trackSelector;
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    private SimpleExoPlayer player;
    private MediaSource mediaSource;

    private boolean startAutoPlay;
    /**
     * Not set before initializePlayer runs, so both start at 0 on the first run;
     * clearStartPosition sets them to the unset markers.
     */
    private int startWindow;
    private long startPosition;

    private DataSource.Factory mediaDataSourceFactory;
    private String url  = "https://videostore.example/asset-d99299a3-9c8a-4de6-9ec1-062e004cb081/How to Swivel the Net.mp4?sv=2015-07-08&sr=c&si=POLICY_ID_PLACEHOLDER&sig=SIGNATURE_PLACEHOLDER&st=2018-10-16T08%3A01%3A50Z&se=2118-10-16T08%3A01%3A50Z";
    private String title = "Away From Basket Setup";
    /**
     * Set to the elapsed realtime each time initializePlayer runs.
     */
    long time;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getIntent().hasExtra(VIDEO_URL)) {
            url =getIntent().getStringExtra(VIDEO_URL);
        }
        if(getIntent().hasExtra(VIDEO_NAME)) {
            title =getIntent().getStringExtra(VIDEO_NAME);
        }
        mVideoIsLoading = true;
        // Must come before loadVideo, which looks up views in this layout.
        setContentView(R.layout.video_player_layout);
        loadVideo();


    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume; each call replaces the previous listener, so only one is active at
        // a time.
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadVideo() {
        mediaDataSourceFactory = buildDataSourceFactory(true);
        mWorkoutExoPlayerView = findViewById(R.id.player_view2);
        // Controls stay off while the video loads; the listener turns them on once the video is
        // ready.
        mWorkoutExoPlayerView.setUseController(false);
        mWorkoutExoPlayerView.requestFocus();

        trackSelectorParameters = new DefaultTrackSelector.ParametersBuilder().build();
        initializePlayer(mExoPlayerEventListener);
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {

    }
    private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
            // The bandwidth meter is passed only when useBandwidthMeter is true; otherwise the
            // application factory gets null.
            return AnalyticsApplication.getInstance().buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);

    }

    /**
     * Only STATE_READY and STATE_ENDED are acted on. Other states are ignored.
     */
    private ExoPlayerEventListener mExoPlayerEventListener = new ExoPlayerEventListener() {

        // playWhenReady is not consulted; the playback state alone decides what happens.
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            switch (playbackState) {
                case Player.STATE_READY:
                    if(mVideoIsLoading) {
                        mVideoIsLoading = false;
                        mWorkoutExoPlayerView.setVisibility(View.VISIBLE);
                        mWorkoutExoPlayerView.setUseController(true);
                        mWorkoutExoPlayerView.showController();
                        mWorkoutExoPlayerView.setShowMultiWindowTimeBar(true);
                        // Playback starts only here, because initializePlayer sets playWhenReady
                        // to false.
                        player.setPlayWhenReady(true);
                        mWorkoutExoPlayerView.hideController();

                    }
                    break;
                case Player.STATE_ENDED:
                    VideoPlayerActivity.this.finish();
                    break;
            }
        }

    };

    private void initializePlayer(ExoPlayerEventListener eventListener) {
        time = SystemClock.elapsedRealtime();
        Log.i(TAG, "initializePlayer: ");
        // The player and its parts are built only once; a later call reuses them and only prepares
        // the media again.
        if (player == null) {

            // The title is shown in uppercase, in a view from the layout set in onCreate.
            TextView textView = findViewById(R.id.away_from_basket_title);
            textView.setText(title.toUpperCase());
            Uri uri = Uri.parse(url);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(
                    this, Util.getUserAgent(this, "ExoPlayer"));
            // The URL names a media file (such as an MP4), so it is loaded as progressive media.
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            TrackSelection.Factory adaptiveTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            // The listener is added before prepare so that it sees the change to STATE_READY.
            player.addListener(eventListener);
            player.setPlayWhenReady(false);
            mWorkoutExoPlayerView.setPlayer(player);
        }

        // C.INDEX_UNSET is negative, so the default startWindow of 0 counts as a start position.
        // The first run therefore seeks to window 0 at position 0 and prepares without resetting
        // the position. After clearStartPosition, prepare resets to the default start instead.
        boolean haveStartPosition = startWindow != C.INDEX_UNSET;
        if (haveStartPosition) {
            player.seekTo(startWindow, startPosition);
        }
        player.prepare(mediaSource, !haveStartPosition, false);

    }

    /**
     * Saves the track selector parameters and clears the start position before release, then drops
     * the references so that a later initializePlayer builds a new player.
     */
    private void releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters();
            clearStartPosition();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
    }

    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * Marks that no position is saved, so the next initializePlayer prepares from the default
     * start.
     */
    private void clearStartPosition() {
        startAutoPlay = false;
        startWindow = C.INDEX_UNSET;
        startPosition = C.TIME_UNSET;
    }
}
