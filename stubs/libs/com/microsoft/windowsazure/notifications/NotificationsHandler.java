// Stand-in for the notification hub's NotificationsHandler: the app's subclass gets each push's
// extras.
package com.microsoft.windowsazure.notifications;

import android.content.Context;
import android.os.Bundle;

public abstract class NotificationsHandler {
    public abstract void onReceive(Context context, Bundle bundle);
}
