// Stand-in for Firebase's push message: Firebase is not served here. a() is the sender, b() the
// notification, whose a() is its body.
package com.google.firebase.messaging;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data;
    }

    public String a() {
        return data.getString("from");
    }

    public Notification b() {
        return new Notification(data.getString("gcm.notification.body"));
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
