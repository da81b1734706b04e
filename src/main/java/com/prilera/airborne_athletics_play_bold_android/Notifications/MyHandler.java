/*
 * Handles incoming hub push messages carrying an id, a type and a message. When the
 * "notifications" preference allows it, the handler builds a notification that reopens
 * MainActivity with the type and id as extras. In the background that notification is posted. In
 * the foreground toasts are shown and drills are reloaded through DBService instead.
 */
package com.prilera.airborne_athletics_play_bold_android.Notifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.prilera.airborne_athletics_play_bold_android.AnalyticsApplication;
import com.prilera.airborne_athletics_play_bold_android.DBService.DBService;
import com.prilera.airborne_athletics_play_bold_android.MainActivity;
import com.prilera.airborne_athletics_play_bold_android.R;
import com.microsoft.windowsazure.notifications.NotificationsHandler;

public class MyHandler extends NotificationsHandler {
    public static final int NOTIFICATION_ID = 1;
    private static final String TAG = "MyHandler";
    NotificationCompat.Builder builder;
    Context ctx;

    private NotificationManager mNotificationManager;

    @Override
    public void onReceive(Context context, Bundle bundle) {
        // sendNotification reads ctx, so it must be set before that call.
        ctx = context;
        // Integer.valueOf throws NumberFormatException for a non-numeric id string.
        int id      = Integer.valueOf(bundle.getString("id"));
        String type = bundle.getString("type");
        String nhMessage = bundle.getString("message");
        SharedPreferences preferences =  AnalyticsApplication.getInstance().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Defaults to true, so pushes show until the preference is saved as false.
        boolean allow = preferences.getBoolean("notifications", true);
        if (allow) {
            sendNotification(id, type, nhMessage);
            // This long toast appears for any type while the app is foregrounded, in addition to
            // the short toast sendNotification may show.
            if (AnalyticsApplication.getInstance().isForgrounded()) {
                Toast.makeText(AnalyticsApplication.getInstance(), nhMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    /* Posts a notification carrying type and id when in the background, otherwise shows a toast and reloads the drills */

    private void sendNotification(int id, String type, String message) {
        Intent push = new Intent(ctx, MainActivity.class);
        // If MainActivity is already in the task, activities above it are closed.
        push.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        push.putExtra("type", type);
        push.putExtra("id", id);

        mNotificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 is shared by every push, so each push puts its own extras in the intent,
        // which can be sent only once.
        PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, push, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx)
                .setSmallIcon(R.drawable.ic_notification).setContentTitle(message)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText("Tap to enter the Dr.Dish app"))
                .setSound(defaultSoundUri).setContentText("Tap to enter the Dr.Dish app").setAutoCancel(true);

        builder.setContentIntent(contentIntent);

        if (!AnalyticsApplication.getInstance().isForgrounded()) {
            // A fixed id means each new push replaces the previous notification instead of
            // stacking.
            mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        } else {
            if (type.equals("drill")) {
                Toast.makeText(AnalyticsApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
            } else if (type.equals("saved_drill")) {
                Toast.makeText(AnalyticsApplication.getInstance(),"Your drill was added", Toast.LENGTH_SHORT).show();
            }
            // Runs for every foreground push type, including types that show no toast.
            DBService.getInstance(ctx).getDrillsByCategory();
        }
    }

}
