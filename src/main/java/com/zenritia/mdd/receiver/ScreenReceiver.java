/*
 * Switches mobile data and Wi-Fi off a set time after the screen goes off, and can switch mobile
 * data back on at screen on or unlock. Screen off reads the interval from GlobalVars and, if
 * allowed, starts a CountDownTimer whose onFinish does the switching. Screen on and unlock cancel
 * that timer. The turned-off-from-MDD flag in GlobalVars links both halves, so only data switched
 * off here is restored.
 */
package com.zenritia.mdd.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import com.zenritia.commontools.helper.Connectivity;
import com.zenritia.mdd.BuildConfig;
import com.zenritia.mdd.ControlManager;
import com.zenritia.mdd.GlobalVars;
import com.zenritia.mdd.model.ControlSwitch;

public class ScreenReceiver extends BroadcastReceiver {

    /**
     * Countdown tick step and the amount added to elapsedMillis per tick.
     */
    private final int tickMillis = 1000;//1 sec
    private final String logTag = "ScreenReceiver";

    /**
     * Countdown length in milliseconds from GlobalVars.getInterval at each screen off; zero skips
     * the countdown.
     */
    private int timeoutMillis;
    /**
     * Used only for the debug log; the switch time comes from the timer itself.
     */
    private int elapsedMillis;
    /**
     * Read by onFinish, so a timer firing after the screen came back on switches nothing.
     */
    private boolean screenOn = true;
    /**
     * The running countdown, or null; screen on and unlock cancel and clear it.
     */
    private CountDownTimer countDownTimer = null;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();


        if (action.equals(Intent.ACTION_USER_PRESENT)) {//unlock event
            KeyguardManager myKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);

            // The keyguard is gone once the user is present, with or without a PIN or pattern.
            boolean isKeyguardLocked = myKeyguardManager.isKeyguardLocked();

            // Only an unlocked keyguard counts as an unlock that stops the timer and may restore
            // data.
            if(!isKeyguardLocked){
                screenOn = true;
                if(countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                // Restores data only if the cellular feature and the unlock-reconnect option are
                // on and this receiver turned data off; clearing the flag stops a later event from
                // switching it on again.
                if (GlobalVars.getInstance().isCellularServiceEnabled() &&
                        GlobalVars.getInstance().isReconnectAtUnlock() &&
                        GlobalVars.getInstance().isTurnedOffFromMdd()) {
                    ControlManager.getInstance().setMobileDataState(context, ControlSwitch.ON);
                    GlobalVars.getInstance().setTurnedOffFromMdd(false);
                }
            }

        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;
            elapsedMillis = 0;
            timeoutMillis = GlobalVars.getInstance().getInterval();

            boolean canCountDown = canCountDown(context);
            boolean switchAllowed = isSwitchAllowed();

            // Needs a nonzero interval, no blocking hotspot, no blocking charge, and mobile data
            // or Wi-Fi enabled; for example, an interval of 30000 with Wi-Fi on and no charger
            // starts a 30 second timer.
            if (timeoutMillis != 0 && canCountDown && switchAllowed &&
                    (Connectivity.isEnabledMobile(context) || Connectivity.isEnabledWifi(context))) {
                countDownTimer = new CountDownTimer(timeoutMillis, tickMillis) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Add tickMillis (1 sec) to elapsed times value
                        elapsedMillis = elapsedMillis + tickMillis;

                        // The count is logged in the debug build type only.
                        if(BuildConfig.BUILD_TYPE.equals("debug")){
                            Log.d(logTag, elapsedMillis + " : " + timeoutMillis);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Turn off cellular service
                        if (GlobalVars.getInstance().isCellularServiceEnabled() &&
                                Connectivity.isEnabledMobile(context) && !screenOn) {
                            try {
                                ControlManager.getInstance().setMobileDataState(context, ControlSwitch.OFF);
                                // Set only if the switch call did not throw, so screen on or
                                // unlock restores only data this code actually turned off.
                                GlobalVars.getInstance().setTurnedOffFromMdd(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Turn off Wifi
                        if (GlobalVars.getInstance().isWifiServiceEnabled() &&
                                Connectivity.isEnabledWifi(context) && !screenOn) {
                            try {
                                // Wi-Fi gets no turned-off flag, so neither screen on nor unlock
                                // turns it back on.
                                ControlManager.getInstance().setWifiState(context, ControlSwitch.OFF);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Reset elapsed time;
                        elapsedMillis = 0;
                    }
                }.start();
            } else {
                Log.d(logTag, "Do not count");
            }
        } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // Same cancel and restore as on unlock, but gated by the screen-on reconnect option
            // and with no keyguard check.
            screenOn = true;
            if(countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            if (GlobalVars.getInstance().isCellularServiceEnabled() &&
                    GlobalVars.getInstance().isReconnectAtScreenOn() &&
                    GlobalVars.getInstance().isTurnedOffFromMdd()) {
                ControlManager.getInstance().setMobileDataState(context, ControlSwitch.ON);
                GlobalVars.getInstance().setTurnedOffFromMdd(false);
            }
        }

    }

    /**
     * False only when the hotspot option is on and a Wi-Fi hotspot is active.
     */
    private boolean canCountDown(Context context) {
        return (!GlobalVars.getInstance().isHotspotEnabled() ||
                !Connectivity.isWifiHotspotEnabled(context));
    }

    /**
     * False only when the charging option is on and the device is charging, a flag BatteryReceiver
     * sets on power connect and disconnect.
     */
    private boolean isSwitchAllowed() {
        return (!(GlobalVars.getInstance().isChargingEnabled() && GlobalVars.getInstance().isCharging()));
    }
}
