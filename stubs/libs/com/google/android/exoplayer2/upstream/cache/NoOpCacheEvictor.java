// Stand-in for the media player library's NoOpCacheEvictor: evicts nothing.
package com.google.android.exoplayer2.upstream.cache;

public class NoOpCacheEvictor {
}
