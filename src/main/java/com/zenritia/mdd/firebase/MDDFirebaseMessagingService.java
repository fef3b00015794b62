/*
 * Turns each incoming Firebase Cloud Messaging notification into a stored MDDNotification row,
 * then opens NotificationActivity. onMessageReceived sets up Realm as the default instance on
 * every call and writes one record inside a transaction. It closes the Realm before launching the
 * activity, so the activity is started only after the commit succeeds.
 */
package com.zenritia.mdd.firebase;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zenritia.mdd.activity.NotificationActivity;
import com.zenritia.mdd.model.MDDNotification;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class MDDFirebaseMessagingService extends FirebaseMessagingService {

    private final String logTag = "FirebaseMessaging";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(logTag, "From: " + remoteMessage.getFrom());

        // The notification body becomes the stored title below, not the message.
        String body = remoteMessage.getNotification().getBody();

        Log.d(logTag, "Notification Message Body: " + body);

        SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);

        // Save to database
        Realm.init(this);
        // Schema version 1 with deleteRealmIfMigrationNeeded means a schema change wipes the
        // stored records instead of migrating them.
        RealmConfiguration realmConfig = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();
        Realm.setDefaultConfiguration(realmConfig);

        // Get Realm Instance
        Realm realm = Realm.getDefaultInstance();

        try {
            realm.beginTransaction();
            // A random UUID string is the primary key, so each received message adds a new row
            // rather than updating an existing one.
            MDDNotification notification = realm.createObject(MDDNotification.class, UUID.randomUUID().toString());
            // The message field holds the receipt time as day/month/year hours:minutes:seconds
            // text, while the date field below keeps it as a Date.
            notification.setMessage(myFormat.format(new Date()));
            notification.setTitle(body);
            notification.setNotificationDate(new Date());
            notification.setFunction("A");
            realm.commitTransaction();
        } finally {
            // Reached only when an exception stopped the write before commitTransaction, so the
            // partial object is rolled back before the Realm is closed.
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
            realm.close();
        }

        Intent intent = new Intent(this, NotificationActivity.class);
        // A Service has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
