package com.ixveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theTokenEventStoresTheDeviceToken() {
        Robolectric.buildService(FirebaseTokenService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        String token = SharedPreferenceHelper.getSharedPreferenceString(app, "registration_token", null);
        assertTrue(token != null && !token.isEmpty());
    }

    private NotificationManager deliver(Intent message) {
        Robolectric.buildService(FirebaseMessageService.class, message.putExtra("from", "backend"))
                .create().startCommand(0, 1);
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aDataMessagePostsANotificationThatOpensMain() {
        NotificationManager manager = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "Ride confirmed").putExtra("message", "Your cab arrives at 9:05"));
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Ride confirmed", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your cab arrives at 9:05", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
    }

    @Test
    public void aMessageWithoutDataPostsNone() {
        NotificationManager manager = deliver(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("notification_body", "hello"));
        assertEquals(0, shadowOf(manager).size());
    }
}
