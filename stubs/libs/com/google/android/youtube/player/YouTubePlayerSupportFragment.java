// Stand-in for the online video player API's YouTubePlayerSupportFragment: a support fragment
// whose view shows the id of the video its player cued. It fetches nothing.
package com.google.android.youtube.player;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    private String cuedVideoId;
    private TextView videoView;

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Only an empty key fails in this stub, and the listener is called before initialize
        // returns; the library checks the key with the device's video service and reports the
        // result later.
        if (TextUtils.isEmpty(developerKey)) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            return;
        }
        listener.onInitializationSuccess(this, new YouTubePlayer() {
            @Override
            public void setShowFullscreenButton(boolean show) {
                // This player draws no buttons.
            }

            @Override
            public void cueVideo(String videoId) {
                cuedVideoId = videoId;
                if (videoView != null) {
                    videoView.setText(videoId);
                }
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        videoView = new TextView(inflater.getContext());
        videoView.setGravity(Gravity.CENTER);
        videoView.setBackgroundColor(Color.BLACK);
        videoView.setTextColor(Color.WHITE);
        videoView.setText(cuedVideoId);
        return videoView;
    }

    @Override
    public void onDestroyView() {
        videoView = null;
        super.onDestroyView();
    }
}
