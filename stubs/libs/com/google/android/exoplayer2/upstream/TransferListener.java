// Stand-in for the media player library's TransferListener.
package com.google.android.exoplayer2.upstream;

public interface TransferListener {
}
