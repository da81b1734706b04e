// Stand-in for the notification hub client's NotificationHub: registering a device token gives a
// local registration whose id is fixed by the hub and the token. No network.
package com.microsoft.windowsazure.messaging;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class NotificationHub {

    private final String hubName;

    public NotificationHub(String notificationHubPath, String connectionString, Context context) {
        // The connection string and context go unused; one hub name and handle always give one
        // registration id.
        this.hubName = notificationHubPath;
    }

    public Registration register(String pnsHandle, String... tags) throws Exception {
        String seed = hubName + "|" + pnsHandle;
        return new Registration(UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString());
    }
}
