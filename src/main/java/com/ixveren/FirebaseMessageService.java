/*
 * Turns incoming push messages that carry a data payload into a system notification that opens
 * MainActivity. The data map supplies the "title" and "message" values, which are rendered as
 * HTML. Messages with only a notification payload are just logged here. Every notification uses
 * the same channel and the same id, so each new one replaces the one still shown.
 */
package com.ixveren;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class FirebaseMessageService extends FirebaseMessagingService {

    private static final String TAG = "FirebaseMessageService";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d("TAGGGGG", "From: " + remoteMessage.getFrom());

        // Check if message contains a data payload.
        if (remoteMessage.getData().size() > 0) {
            Log.d("TAGGGGG", "Message data payload: " + remoteMessage.getData());
            sendNotification(remoteMessage.getData());
        }

        // Check if message contains a Notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d("TAGGGGG", "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void sendNotification(Map<String, String> messageBody) {
        Intent intent = new Intent(this, MainActivity.class);
        // Tapping the notification clears the existing task and starts MainActivity as its new
        // root.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);

        Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Stays 0 below Android N; the channel that uses it is only built on Android O and later,
        // where the value is always IMPORTANCE_HIGH.
        int importance=0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating one again with an existing id does not add
        // a duplicate, so this runs on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("@Transpo:notification_channel_one",
                            "@Transpo:TranspoChannel", importance);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }

        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "@Transpo:notification_channel_one")
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(Html.fromHtml(messageBody.get("title")))
                .setContentText(Html.fromHtml(messageBody.get("message")))
                .setAutoCancel(true)
                .setSound(defaultSound)
                .setChannelId("@Transpo:notification_channel_one")
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);


        if (notificationManager != null) {
            // The fixed id 1 makes each notification replace the previous one rather than stack.
            notificationManager.notify(1, notificationBuilder.build());
        }
    }
}
