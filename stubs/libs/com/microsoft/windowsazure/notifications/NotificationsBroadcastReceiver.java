// Stand-in for the notification hub's NotificationsBroadcastReceiver: on a received push it
// makes the handler class that NotificationsManager recorded and passes it the push's extras.
package com.microsoft.windowsazure.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationsBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String handlerClass = context.getSharedPreferences(NotificationsManager.PREFS, Context.MODE_PRIVATE)
                .getString(NotificationsManager.KEY_HANDLER, null);
        if (handlerClass == null) {
            return;
        }
        NotificationsHandler handler;
        try {
            handler = (NotificationsHandler) Class.forName(handlerClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot make push handler " + handlerClass, e);
        }
        handler.onReceive(context, intent.getExtras());
    }
}
