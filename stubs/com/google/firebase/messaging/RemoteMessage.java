/*
 * Stand-in for Firebase Cloud Messaging's message: made from the Intent that delivers it. The extra
 * "from" is the sender, "notification_body" the notification payload's body, every other string
 * extra the data payload.
 */
package com.google.firebase.messaging;

import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    static final String FROM = "from";
    static final String NOTIFICATION_BODY = "notification_body";

    private final String from;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Intent intent) {
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        from = extras.getString(FROM);
        String body = extras.getString(NOTIFICATION_BODY);
        notification = body != null ? new Notification(body) : null;
        for (String key : extras.keySet()) {
            if (!key.equals(FROM) && !key.equals(NOTIFICATION_BODY) && extras.get(key) instanceof String) {
                data.put(key, extras.getString(key));
            }
        }
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
