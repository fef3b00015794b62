/*
 * Initializes the app's libraries once per process: crash reporting (debuggable only in debug
 * builds), the GlobalVars context, a Realm database and Firebase. If the account permission is
 * already granted, it reads the account email, attaches it to crash reports and GlobalVars, and
 * marks the starting flag for two specific addresses. The device ID becomes the crash-report user
 * identifier either way.
 */
package com.zenritia.mdd;

import android.Manifest;
import android.app.Application;
import android.support.v4.content.ContextCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import com.zenritia.mdd.b.MddHelper;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

public class MyApplication extends Application
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        final boolean debuggable = BuildConfig.BUILD_TYPE.equals("debug");

        Kit crashlytics = new Crashlytics();
        Fabric core = new Fabric.Builder(this)
                .kits(crashlytics)
                .debuggable(debuggable).build();
        Fabric.with(core);
        // Has to come before any GlobalVars.getInstance call below, since the singleton's
        // constructor reads this context.
        GlobalVars.setContext(this);
        Realm.init(this);
        // Schema version 1. With deleteRealmIfMigrationNeeded, a schema change that lacks a
        // migration wipes the local database instead of failing to open it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .build();

        Realm.setDefaultConfiguration(config);

        FirebaseApp.initializeApp(this);

        // check whether user granted the permission-get accounts or not
        if(ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PERMISSION_GRANTED){
            String email = MddHelper.getAccountEmail(this);
            Crashlytics.setUserEmail(email);
            GlobalVars.getInstance().setAccountEmail(email);
            // Guards the comparisons against a null email.
            if(email != null) {
                if (email.equalsIgnoreCase("owner@mail.example") || email.equalsIgnoreCase("tester@mail.example")) {
                    GlobalVars.getInstance().setStarting(true);
                }
            }
        }
        // Runs regardless of the permission result, and it creates GlobalVars here if the branch
        // above did not.
        Crashlytics.setUserIdentifier(GlobalVars.getInstance().getDeviceId());
    }
}
