// Stand-in for the media player library's SimpleCache: a cache kept in one folder, made here
// when missing.
package com.google.android.exoplayer2.upstream.cache;

import java.io.File;

public class SimpleCache implements Cache {

    public SimpleCache(File cacheDir, NoOpCacheEvictor evictor) {
        // Only makes the folder; the library also keeps cached media and an index there.
        cacheDir.mkdirs();
    }
}
