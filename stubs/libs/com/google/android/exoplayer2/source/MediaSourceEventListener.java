// Stand-in for the media player library's MediaSourceEventListener (only passed as null here).
package com.google.android.exoplayer2.source;

public interface MediaSourceEventListener {
}
