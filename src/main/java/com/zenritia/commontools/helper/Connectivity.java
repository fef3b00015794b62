/*
 * Answers three on/off questions for a context: whether mobile data is enabled, read from the
 * telephony service, and whether Wi-Fi and the Wi-Fi hotspot are on, both read from a Wi-Fi
 * manager looked up on the application context.
 */
package com.zenritia.commontools.helper;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class Connectivity {
    public static boolean isEnabledMobile(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonyManager.isDataEnabled();
    }

    public static boolean isEnabledWifi(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    public static boolean isWifiHotspotEnabled(Context context) {
        return getWifiManager(context).isWifiApEnabled();
    }

    private static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
