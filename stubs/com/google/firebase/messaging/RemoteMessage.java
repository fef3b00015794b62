// Stand-in for Firebase's push message: Firebase, a cloud service, is not reached here. The sender
// and the notification's body come from the extras that the messaging service was started with.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public String getFrom() {
        return data.getString("from");
    }

    public Notification getNotification() {
        // Never null, unlike Firebase's for data-only messages.
        return new Notification(data.getString("gcm.notification.body"));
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
