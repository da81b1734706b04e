// Stand-in for the media player library's AdaptiveTrackSelection and its Factory.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {

    public static final class Factory implements TrackSelection.Factory {
        /**
         * The bandwidth meter is ignored; the library's adaptive selections depend on it.
         */
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
