// Stand-in for the media player library's Cache.
package com.google.android.exoplayer2.upstream.cache;

public interface Cache {
}
