package com.prilera.airborne_athletics_play_bold_android.Notifications;

/**
 * Public non-final statics: any code can reassign them, and readers see the latest value.
 */
public class NotificationSettings {

    /* Configuration for the notification hub: sender id, hub name and listen connection string */
    public static String SenderId = "YOUR_SENDER_ID";
    public static String HubName = "example-hub";
    public static String HubListenConnectionString = "Endpoint=sb://example-hub-ns.servicebus.example/;SharedAccessKeyName=DefaultListenSharedAccessSignature;SharedAccessKey=YOUR_SHARED_ACCESS_KEY";
}
