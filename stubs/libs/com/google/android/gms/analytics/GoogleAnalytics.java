// Stand-in for the analytics service's entry point (GoogleAnalytics): one instance per process
// that builds trackers from an XML resource. Nothing is sent over the network.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Reads the tracking id from the string named ga_trackingId in the given XML resource.
     */
    public Tracker newTracker(int configResId) {
        String trackingId = null;
        XmlResourceParser parser = context.getResources().getXml(configResId);
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                // Only ga_trackingId is read in this stub, and it stays null when absent; the
                // library's tracker also takes its other settings from this file.
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText().trim();
                    break;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Unreadable tracker configuration " + configResId, e);
        } finally {
            parser.close();
        }
        return new Tracker(trackingId);
    }
}
