package com.zenritia.mdd;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.zenritia.commontools.helper.Connectivity;
import com.zenritia.mdd.model.ControlSwitch;

/**
 * Lazy, unsynchronized singleton that switches mobile data and Wi-Fi.
 */
public class ControlManager {
    private static ControlManager instance = null;

    private ControlManager(){
    }

    public static ControlManager getInstance() {
        if(instance == null) { // Create if not exist
            instance = new ControlManager();
        }
        return instance;
    }

    public boolean isMobileDataEnabled(Context context){
        return Connectivity.isEnabledMobile(context);
    }

    /**
     * Switches mobile data, then redraws the widget so its picture shows the new state.
     */
    public void setMobileDataState(Context context, ControlSwitch state){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.setDataEnabled(state.getValue());

        // This calls onUpdate directly on a new provider, passing all of this app's widget ids.
        // With no widget placed, the id array is empty.
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        new MyWidgetProvider().onUpdate(context, manager,
                manager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class)));
    }

    public void setWifiState(Context context, ControlSwitch state){
        // Application context, as in Connectivity. Unlike setMobileDataState, this does not redraw
        // the widget.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(state.getValue());
    }

    /**
     * True when mobile data is on, which the widget shows with its colour icon.
     */
    public boolean isEnabled(){
        // This relies on GlobalVars.appContext having been set already. MyApplication sets it at
        // start.
        return isMobileDataEnabled(GlobalVars.appContext);
    }
}
