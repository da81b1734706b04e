// Stand-in for the media player library's DataSink and its Factory (only passed as null here).
package com.google.android.exoplayer2.upstream;

public interface DataSink {

    interface Factory {
    }
}
