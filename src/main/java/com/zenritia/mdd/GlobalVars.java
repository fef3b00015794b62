/*
 * A lazily created singleton holding app-wide settings and state. Persistent values are read from
 * and written to the default SharedPreferences on every call. rooted, starting, charging and the
 * account email live only in memory. The vibrator, device ID, preferences and reconnect arrays are
 * fetched once in the constructor through appContext, so setContext must run before the first
 * getInstance. Callers such as RootCheckTask and MyService update the in-memory fields through
 * setters and read them back through the getters.
 */
package com.zenritia.mdd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;

import com.zenritia.mdd.b.MddHelper;

public class GlobalVars {
    private final String TAG = "GlobalVar";

    @SuppressLint("StaticFieldLeak")
    private static GlobalVars instance = null;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    private final Vibrator vibrator;
    private final String deviceId;
    private final SharedPreferences preferences;
    private boolean rooted;
    private boolean starting = false;
    private String accountEmail = "";
    private boolean charging = false;
    /**
     * These are parallel resource arrays. Index 0 is the default reconnect choice. The reconnect
     * checks compare the stored value with index 1 for screen on and index 2 for unlock.
     */
    private final String[] reconnectValues, reconnectNames;

    private GlobalVars(){
        vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        deviceId =  Settings.Secure.getString(appContext.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        preferences = PreferenceManager.getDefaultSharedPreferences(appContext);
        // Starts from the charging state; BatteryReceiver keeps it up to date.
        charging = MddHelper.isCharging(appContext);

        reconnectValues = appContext.getResources().getStringArray(R.array.prefReconnectValue);
        reconnectNames = appContext.getResources().getStringArray(R.array.prefReconnectName);
    }



    /**
     * Builds the instance on first use without locking, so the first call belongs on one thread,
     * as in application start-up.
     */
    public static GlobalVars getInstance() {
        if(instance == null) { // Create if not exist
            instance = new GlobalVars();
        }
        return instance;
    }

    public static void setContext(Context context){
        appContext = context;
    }

    public boolean isLollipopOrLater(){
        return android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public boolean isRooted(){
        return rooted;
    }

    public boolean isAutoStartEnabled(){
        return preferences.getBoolean("prefAutoStart",true);
    }

    public boolean isForegroundEnabled(){
        return preferences.getBoolean("prefForeground",true);
    }

    /**
     * Returns true only if the stored choice equals the second entry. An unset key falls back to
     * entry 0 and gives false. With fewer than two entries the method always returns false.
     */
    public boolean isReconnectAtScreenOn(){
        if(reconnectValues.length >= 2) {
            return preferences.getString("prefAutomaticReconnect", reconnectValues[0]).equals(reconnectValues[1]);
        }
        return false;
    }

    /**
     * Same check against the third entry, which needs at least three values.
     */
    public boolean isReconnectAtUnlock(){
        if(reconnectValues.length >= 3) {
            return preferences.getString("prefAutomaticReconnect", reconnectValues[0]).equals(reconnectValues[2]);
        }
        return false;
    }

    public boolean isVibrateEnabled(){
        return preferences.getBoolean("prefVibrate",true);
    }

    public boolean isHotspotEnabled(){
        return preferences.getBoolean("prefHotspot",false);
    }

    public boolean isChargingEnabled(){
        return preferences.getBoolean("prefCharging",false);
    }

    /**
     * Vibrates for 400 ms only when the hardware exists and the user setting allows it. API 26 and
     * later use VibrationEffect, and older versions use the millisecond overload.
     */
    public void vibrate(){
        if(vibrator != null && vibrator.hasVibrator() && isVibrateEnabled()) {
            if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O){
                vibrator.vibrate(VibrationEffect.createOneShot(400,VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(400); // 0.4 sec vibrate

            }

        }
    }

    /**
     * Defaults to 10000 until setInterval stores a value. apply writes to disk asynchronously, but
     * the new value is readable at once.
     */
    public int getInterval(){
        return preferences.getInt("interval", 10000);
    }

    public void setInterval(int aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("interval", aValue);
        editor.apply();
    }



    public String getAccountEmail() {
        return accountEmail;
    }

    /**
     * Held in memory only, so the value is lost when the process restarts.
     */
    public void setAccountEmail(String aValue) {
        accountEmail = aValue;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isWifiServiceEnabled(){
        return preferences.getBoolean("prefWifiServiceEnable",false);
    }

    public void setWifiServiceEnabled(boolean aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("prefWifiServiceEnable", aValue);
        editor.apply();
    }

    public boolean isCellularServiceEnabled(){
        return preferences.getBoolean("prefCellularServiceEnable",true);
    }

    public void setCellularServiceEnabled(boolean aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("prefCellularServiceEnable", aValue);
        editor.apply();
    }

    /**
     * Cellular defaults to on, so this is true on a fresh install until the user turns cellular
     * off.
     */
    public boolean isServiceEnabled(){
        return isCellularServiceEnabled() || isWifiServiceEnabled();
    }

    public void setPcFlag(boolean aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pc", aValue);
        editor.apply();
    }

    public boolean isPcFlag(){
        preferences.getBoolean("pc", false);
        return true;
    }

    public boolean isTurnedOffFromMdd(){
        return preferences.getBoolean("turnedOffFromMDD", false);
    }

    public void setTurnedOffFromMdd(boolean aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("turnedOffFromMDD", aValue);
        editor.apply();
    }

    /**
     * Held in memory only and false until RootCheckTask or MyService sets it.
     */
    public void setRooted(boolean aValue){
        rooted = aValue;
    }

    /**
     * Defaults to 1000 until setMultiply stores a value.
     */
    public int getMultiply(){
        return preferences.getInt("multiply", 1000);
    }

    public void setMultiply(int aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("multiply", aValue);
        editor.apply();
    }

    public void setStarting(boolean aValue){
        starting = aValue;
    }

    public boolean isCharging() {
        return charging;
    }

    /**
     * Starts from the constructor's reading and is kept only in memory.
     */
    public void setCharging(boolean aValue) {
        charging = aValue;
    }

    public boolean isWidgetPinned() {
        return preferences.getBoolean("widgetPinned",false);
    }

    public void setWidgetPinned(boolean aValue){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("widgetPinned", aValue);
        editor.apply();
    }

    /**
     * Returns the array itself, so changes made by a caller alter the singleton's copy.
     */
    public String[] getReconnectValues() {
        return reconnectValues;
    }

    public String[] getReconnectNames() {
        return reconnectNames;
    }
}
