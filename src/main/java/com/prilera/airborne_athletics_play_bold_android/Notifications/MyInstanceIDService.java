/*
 * Responds to an instance ID token refresh by logging it and starting RegistrationIntentService
 * with a plain intent that carries no extras.
 */
package com.prilera.airborne_athletics_play_bold_android.Notifications;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDService extends InstanceIDListenerService {

    private static final String TAG = "MyInstanceIDService";

    @Override
    public void onTokenRefresh() {
        Log.i(TAG, "Refreshing GCM Registration Token");
        startService(new Intent(this, RegistrationIntentService.class));
    }
}
