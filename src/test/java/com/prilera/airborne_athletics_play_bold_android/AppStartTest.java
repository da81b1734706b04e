/*
 * Robolectric tests drive the launch screen through a simulated Phone and check where it leads:
 * after four seconds, a stored token without remember me is cleared and the app goes to login.
 * Most tests first call rememberedStart, which gets a token through db(), sets rememberMe, calls
 * forgetDBService and then launches, expecting the main screen. The later tests build on that
 * start to check analytics screen hits, foreground and background push handling, and hub
 * registration kept in the default shared preferences.
 */
package com.prilera.airborne_athletics_play_bold_android;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.prilera.airborne_athletics_play_bold_android.Notifications.MyInstanceIDService;
import com.prilera.airborne_athletics_play_bold_android.stubs.Phone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start, and the analytics, pushes and hub registration that hang on it. */
public class AppStartTest extends OnBackend {

    @Test
    public void splashGoesToLoginAfterFourSecondsAndForgetsAnUnrememberedSession() {
        // A token stored without rememberMe is what the splash is expected to discard.
        prefs().edit().putString("authToken", "token").commit();
        phone = new Phone().start(LaunchActivity.class);
        // Checking at 3.5 seconds and again 0.5 later pins the switch to the four-second mark:
        // still on LaunchActivity just before, LoginActivity right after.
        phone.waitSeconds(3.5);
        assertTrue(phone.activity() instanceof LaunchActivity);
        phone.waitSeconds(0.5);
        assertTrue(phone.activity() instanceof LoginActivity);
        assertNull(prefs().getString("authToken", null));
    }

    /** A session kept from an earlier login with remember me. */
    private void rememberedStart() throws Exception {
        // The token lands in prefs asynchronously, so until polls for it before rememberMe is set
        // beside it.
        db().getAccessToken("player", "player123");
        until(() -> prefs().getString("authToken", null) != null);
        prefs().edit().putBoolean("rememberMe", true).commit();
        forgetDBService();
        phone = new Phone().start(LaunchActivity.class);
        phone.waitSeconds(4);
        assertTrue(phone.activity() instanceof MainActivity);
        // Waiting up to 5 seconds for CONDITIONING shows the main screen's content loaded, not
        // only the activity.
        assertTrue(phone.waitForText("CONDITIONING", 5));
    }

    @Test
    public void screenViewsGoToTheTrackerBuiltFromGlobalTracker() throws Exception {
        rememberedStart();
        boolean homeViewed = false;
        // Every Analytics log line is scanned, and |= keeps homeViewed true once any line matches,
        // so order and extra hits don't matter.
        for (ShadowLog.LogItem hit : ShadowLog.getLogsForTag("Analytics")) {
            homeViewed |= hit.msg.startsWith("tid=UA-00000000-0 screen=Drill Categories View {type=screenview");
        }
        assertTrue(homeViewed);
    }

    @Test
    public void pushShowsToastsInForegroundANotificationInBackgroundAndNothingWhenTurnedOff() throws Exception {
        rememberedStart();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AnalyticsApplication application = (AnalyticsApplication) app;

        application.onAppForegrounded();
        // A baseline count is taken because rememberedStart may already have shown toasts.
        int toasts = ShadowToast.shownToastCount();
        phone.push("7", "saved_drill", "New drill");
        // One foreground push is expected to show two toasts, the later carrying the message text,
        // and to post no notification.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("New drill", ShadowToast.getTextOfLatestToast());
        assertEquals(0, shadowOf(notifications).size());

        application.onAppBackgrounded();
        phone.push("7", "drill", "Coach sent a drill");
        // The unchanged count shows that the background push made no toast.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Coach sent a drill", shadowOf(notification).getContentTitle().toString());

        // Clearing first means the zero-size check below reflects only the muted push.
        notifications.cancelAll();
        prefs().edit().putBoolean("notifications", false).commit();
        phone.push("7", "drill", "Muted");
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void aSecondPushInTheBackgroundOpensTheAppWithItsOwnTypeAndId() throws Exception {
        rememberedStart();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ((AnalyticsApplication) app).onAppBackgrounded();
        phone.push("7", "drill", "Coach sent a drill");
        phone.push("8", "saved_drill", "Your drill was added");
        // After two pushes, the notification at index 0 must carry the second push's values, type
        // "saved_drill" and id 8, not "drill" and 7.
        Intent opens = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("saved_drill", opens.getStringExtra("type"));
        assertEquals(8, opens.getIntExtra("id", 0));
    }

    @Test
    public void registersWithTheHubAtStartAndAgainOnTokenRefresh() throws Exception {
        rememberedStart();
        SharedPreferences defaults = PreferenceManager.getDefaultSharedPreferences(app);
        String registration = defaults.getString("registrationID", null);
        assertNotNull(registration);

        // With the id removed, equality afterwards shows the refresh registered again and got the
        // same id.
        defaults.edit().remove("registrationID").commit();
        Robolectric.buildService(MyInstanceIDService.class).create().startCommand(0, 1);
        // settle lets the service's registration finish before the prefs are read.
        phone.settle();
        assertEquals(registration, defaults.getString("registrationID", null));
    }
}
