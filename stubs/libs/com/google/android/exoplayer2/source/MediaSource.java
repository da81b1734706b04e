// Stand-in for the media player library's MediaSource: here a source only names what it plays.
package com.google.android.exoplayer2.source;

import android.net.Uri;

public interface MediaSource {
    /**
     * The library's MediaSource has no getUri method.
     */
    Uri getUri();
}
