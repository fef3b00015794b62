package com.zenritia.mdd.b;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class MddHelper {
    /**
     * Reads the sticky battery broadcast; any plug type counts as charging.
     */
    public static boolean isCharging(Context context) {
        // A null receiver registers nothing and only returns the last sticky intent, which may be
        // null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
    }

    /**
     * The first Google account's name, or null when there is none.
     */
    public static String getAccountEmail(Context context) {
        // Only accounts of type com.google are considered. An empty array gives null.
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : null;
    }
}
