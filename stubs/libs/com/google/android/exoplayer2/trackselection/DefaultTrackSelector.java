// Stand-in for the media player library's DefaultTrackSelector: keeps its selection parameters.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private final Parameters parameters = new ParametersBuilder().build();

    /**
     * Ignores the factory and never selects tracks, unlike the library.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public static final class Parameters {
        private Parameters() {
        }
    }

    public static final class ParametersBuilder {
        public Parameters build() {
            return new Parameters();
        }
    }
}
