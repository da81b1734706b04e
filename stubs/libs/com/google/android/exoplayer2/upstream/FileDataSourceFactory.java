// Stand-in for the media player library's FileDataSourceFactory.
package com.google.android.exoplayer2.upstream;

public class FileDataSourceFactory implements DataSource.Factory {
}
