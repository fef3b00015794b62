/*
 * Treats the widget's CHANGE_PICTURE broadcast as a mobile data toggle: it vibrates, sets mobile
 * data through ControlManager to the opposite of its current state, and then starts MyService if
 * the service setting is on but the service is not already running.
 */
package com.zenritia.mdd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenritia.commontools.helper.CommonHelper;
import com.zenritia.mdd.ControlManager;
import com.zenritia.mdd.GlobalVars;
import com.zenritia.mdd.MyService;
import com.zenritia.mdd.model.ControlSwitch;

public class MyWidgetIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any other action reaching this receiver is ignored.
        if (intent.getAction().equals("com.zenritia.mdd.intent.action.CHANGE_PICTURE")) {
            GlobalVars.getInstance().vibrate();
            // Switch network
            if(ControlManager.getInstance().isMobileDataEnabled(context)){
                ControlManager.getInstance().setMobileDataState(context, ControlSwitch.OFF);
            } else {
                ControlManager.getInstance().setMobileDataState(context, ControlSwitch.ON);
            }

            // Checked after the toggle, so a widget tap also restarts a stopped service while the
            // setting allows it.
            boolean isServiceRunning = CommonHelper.isServiceRunning(MyService.class, context);
            if(!isServiceRunning && GlobalVars.getInstance().isServiceEnabled()){
                Intent startServiceIntent = new Intent(context, MyService.class);
                context.startService(startServiceIntent);
            }
        }

    }
}
