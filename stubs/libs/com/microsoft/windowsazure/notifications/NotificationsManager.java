// Stand-in for the notification hub's NotificationsManager: records in the app's preferences
// which handler class receives pushes, so the receiver finds it in any later process.
package com.microsoft.windowsazure.notifications;

import android.content.Context;

public class NotificationsManager {

    static final String PREFS = "push_handler";
    static final String KEY_HANDLER = "handler_class";

    public static void handleNotifications(Context context, String senderId,
                                           Class<? extends NotificationsHandler> handlerClass) {
        // The sender id is ignored in this stub; the library also signs the device up for pushes
        // with it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString(KEY_HANDLER, handlerClass.getName()).apply();
    }
}
