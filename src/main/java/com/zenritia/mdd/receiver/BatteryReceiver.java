package com.zenritia.mdd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zenritia.mdd.GlobalVars;

public class BatteryReceiver extends BroadcastReceiver {

    private final String logTag = "BatteryReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Plugging in sets the charging flag to true. ScreenReceiver reads that flag
        // through isSwitchAllowed to skip the screen-off countdown.
        if(action.equals(Intent.ACTION_POWER_CONNECTED)){
            GlobalVars.getInstance().setCharging(true);
            Log.i(logTag, "Device is charging");
        } else if(action.equals(Intent.ACTION_POWER_DISCONNECTED)){
            GlobalVars.getInstance().setCharging(false);
            Log.i(logTag, "Device is not charging");
        }
    }
}
