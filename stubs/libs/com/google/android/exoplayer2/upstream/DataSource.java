// Stand-in for the media player library's DataSource and its Factory. The stand-in player reads
// no media, so the factories only stand in the places the app builds them.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
