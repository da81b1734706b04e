/*
 * Sets up app-wide services once the process starts: an analytics tracker, the process foreground
 * state, and ExoPlayer data source factories. The media factories read from a download cache kept
 * in the app's own storage before they go to the network. onCreate must run before the static
 * accessors are used, because getInstance, the tracker and the HTTP user agent all depend on
 * fields it sets. Process lifecycle events keep isForgrounded current for the whole app, not for
 * any single activity.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.app.Application;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.io.File;

/**
 * This class is the application wide class for Google Analytics
 */
public class AnalyticsApplication extends Application implements LifecycleObserver {
    /**
     * Set in onCreate; getDefaultTracker fails if it is called before then.
     */
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    private TmsWorkoutManager mTmsWorkoutManager;
    private boolean isForgrounded = false;

    /**
     * Set in onCreate, so getInstance and getTmsWorkoutManager return null or fail before the
     * application is created.
     */
    private static AnalyticsApplication INSTANCE;

    /**
     * onCreate callback gets instance and adds listener
     */
    @Override
    public void onCreate() {
        super.onCreate();
        AnalyticsApplication.sAnalytics = GoogleAnalytics.getInstance(this);
        INSTANCE = this;
        // Stored for buildHttpDataSourceFactory, so HTTP factories built before this line would
        // get a null user agent.
        userAgent = Util.getUserAgent(this, "Trainer Android App");
        // ProcessLifecycleOwner sends ON_START and ON_STOP for the process as a whole, which is
        // what the two annotated methods receive.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {
        isForgrounded = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onAppForegrounded() {
        isForgrounded = true;
    }

    public static AnalyticsApplication getInstance() {
        return INSTANCE;
    }

    private Cache downloadCache;
    private File downloadDirectory;

    /**
     * Playback reads cached bytes first and falls back to the upstream DefaultDataSourceFactory,
     * which uses this class's HTTP factory for network URIs.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
        return buildReadOnlyCacheDataSource(
                new DefaultDataSourceFactory(this, listener, buildHttpDataSourceFactory(listener)),
                getDownloadCache());
    }

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";
    protected String userAgent;

    /**
     * Synchronized lazy creation keeps one SimpleCache per folder, since SimpleCache does not
     * allow two instances on the same directory.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);
            // NoOpCacheEvictor never removes entries, so downloaded content stays until it is
            // deleted some other way.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            // getExternalFilesDir returns null when external storage is not available, so internal
            // storage is used as the fallback.
            downloadDirectory = getExternalFilesDir(null);
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }
    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }

    public static TmsWorkoutManager getTmsWorkoutManager() {
        // Created lazily on the single application instance, so every caller shares one manager
        // and its loaded assignments.
        if (getInstance().mTmsWorkoutManager == null) {
            getInstance().mTmsWorkoutManager = new TmsWorkoutManager();
        }
        return getInstance().mTmsWorkoutManager;
    }

    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }
    /**
     * Synchronized method for PlayBoldApp Google Analytics tracker
     * @return returns tracker
     */
    synchronized public Tracker getDefaultTracker() {
        if (sTracker == null) {
            // Tracker settings come from the global_tracker XML resource; it is created once and
            // then reused.
            sTracker =  sAnalytics.newTracker(R.xml.global_tracker);
        }
        return sTracker;
    }

    public boolean isForgrounded() {
        return isForgrounded;
    }
}
