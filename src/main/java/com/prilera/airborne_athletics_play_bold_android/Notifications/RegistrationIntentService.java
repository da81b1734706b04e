/*
 * Runs once per start on the IntentService worker thread. It fetches the instance-id token,
 * registers it with the hub and stores the returned registration id in the default shared
 * preferences; any exception is logged and nothing is stored.
 */
package com.prilera.airborne_athletics_play_bold_android.Notifications;

import android.app.IntentService;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.microsoft.windowsazure.messaging.NotificationHub;

/**
 * Gets the instance-id token for NotificationSettings.SenderId and registers it with the
 * notification hub named in NotificationSettings.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    /**
     * Android creates the service through this no-argument constructor; the name labels the worker
     * thread.
     */
    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this)
                    .getToken(NotificationSettings.SenderId, GoogleCloudMessaging.INSTANCE_ID_SCOPE);
            NotificationHub hub = new NotificationHub(NotificationSettings.HubName,
                    NotificationSettings.HubListenConnectionString, this);
            String registrationId = hub.register(token).getRegistrationId();
            Log.d(TAG, "Registered with the notification hub: " + registrationId);
            // Stored in the default preferences rather than MyPref, so logOut clearing MyPref
            // leaves it in place.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putString("registrationID", registrationId).apply();
        } catch (Exception e) {
            Log.e(TAG, "Failed to register with the notification hub", e);
        }
    }
}
