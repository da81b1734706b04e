/*
 * Bundles a video's id, URL and name into one event object whose three final fields are set once
 * by the constructor.
 */
package com.prilera.airborne_athletics_play_bold_android.Events;

public class VideoEvent {
    public final String videoId;
    public final String videoUrl;
    public final String videoName;

    public VideoEvent(String videoId, String videoUrl, String videoName) {
        this.videoId = videoId;
        this.videoUrl = videoUrl;
        this.videoName = videoName;
    }
}
