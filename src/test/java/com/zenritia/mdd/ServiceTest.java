/*
 * Drives MyService under Robolectric with broadcasts and main-looper time. Screen off cuts mobile
 * data, and Wi-Fi when its switch is on, once the interval has passed. Screen on or unlock
 * restores only what the app cut, and charging (with its preference on) or a zero interval stops
 * the cut. Each test starts with mobile data on and fresh globals.
 */
package com.zenritia.mdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import com.zenritia.mdd.activity.MainActivity;
import com.zenritia.mdd.model.Channel;
import com.zenritia.mdd.receiver.ScreenReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

/**
 * MyService, the ScreenReceiver it registers and the charging rule that BatteryReceiver feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {
    private Application app;
    private TelephonyManager telephony;
    private WifiManager wifi;
    private GlobalVars globalVars;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshGlobals();
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Data starts enabled so each test can see whether the service turned it off.
        telephony.setDataEnabled(true);
        globalVars = GlobalVars.getInstance();
    }

    private ServiceController<MyService> startService() {
        // Runs create and then one start command; the controller stays available for later
        // commands and for destroy.
        return Robolectric.buildService(MyService.class).create().startCommand(0, 1);
    }

    private void send(String action, long thenWaitMillis) {
        app.sendBroadcast(new Intent(action));
        // Broadcasts and the service's delayed work run on the main looper, so idling it for the
        // given time is how the test lets time pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(thenWaitMillis));
    }

    private void cutOff() {
        // Waits one second past the interval, so a cut that is due has already happened.
        send(Intent.ACTION_SCREEN_OFF, globalVars.getInterval() + 1000);
    }

    @Test
    public void screenOffCutsDataAndWifiAfterTheInterval() {
        globalVars.setWifiServiceEnabled(true);
        startService();
        // Two seconds before the interval nothing is cut yet; three more seconds take it one
        // second past.
        send(Intent.ACTION_SCREEN_OFF, globalVars.getInterval() - 2000);
        assertTrue(telephony.isDataEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(telephony.isDataEnabled());
        // The flag is set by the service's cut and cleared when it reconnects, as the later tests
        // check.
        assertTrue(globalVars.isTurnedOffFromMdd());
        assertFalse(wifi.isWifiEnabled());
    }

    @Test
    public void screenOnBeforeTheIntervalKeepsEverythingOn() {
        startService();
        send(Intent.ACTION_SCREEN_OFF, 3000);
        // A screen-on three seconds into the delay cancels the pending cut; twenty more seconds
        // pass with nothing turned off.
        send(Intent.ACTION_SCREEN_ON, 20000);
        assertTrue(telephony.isDataEnabled());
        assertFalse(globalVars.isTurnedOffFromMdd());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void reconnectAtScreenOnOrUnlockOnlyWhatThisAppCut() {
        startService();
        // "1" selects reconnect at screen on: an unlock alone leaves data off, and a screen-on
        // brings it back.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefAutomaticReconnect", "1").commit();
        cutOff();
        send(Intent.ACTION_USER_PRESENT, 0);
        assertFalse(telephony.isDataEnabled());
        send(Intent.ACTION_SCREEN_ON, 0);
        assertTrue(telephony.isDataEnabled());
        assertFalse(globalVars.isTurnedOffFromMdd());

        // "2" selects reconnect at unlock. With no secure lock, an unlock restores data; with a
        // secure keyguard, a screen-on does not, but the later unlock does.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("prefAutomaticReconnect", "2").commit();
        cutOff();
        send(Intent.ACTION_USER_PRESENT, 0);
        assertTrue(telephony.isDataEnabled());
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
        cutOff();
        send(Intent.ACTION_SCREEN_ON, 0);
        assertFalse(telephony.isDataEnabled());
        send(Intent.ACTION_USER_PRESENT, 0);
        assertTrue(telephony.isDataEnabled());
        assertFalse(globalVars.isTurnedOffFromMdd());

        // Data switched off outside the app is not brought back by an unlock.
        telephony.setDataEnabled(false);
        send(Intent.ACTION_USER_PRESENT, 0);
        assertFalse(telephony.isDataEnabled());
    }

    @Test
    public void chargingRuleAndZeroIntervalPreventTheCutOff() {
        // An interval of 0 stops the cut entirely, so data stays on after screen off.
        globalVars.setInterval(0);
        startService();
        cutOff();
        assertTrue(telephony.isDataEnabled());

        globalVars.setInterval(5000);
        // With the charging preference on, a power-connected broadcast marks the device as
        // charging and the cut is skipped. After power is disconnected, the same screen off cuts
        // data once the 5000 ms delay has passed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefCharging", true).commit();
        send(Intent.ACTION_POWER_CONNECTED, 0);
        assertTrue(globalVars.isCharging());
        cutOff();
        assertTrue(telephony.isDataEnabled());

        send(Intent.ACTION_POWER_DISCONNECTED, 0);
        cutOff();
        assertFalse(telephony.isDataEnabled());
    }

    @Test
    public void foregroundNotificationOpensMainAndOneReceiverGoesOnDestroy() {
        ServiceController<MyService> controller = startService();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The foreground notification uses id 202 on the public channel, which the service
        // creates, and tapping it opens MainActivity.
        Notification notification = shadowOf(manager).getNotification(202);
        assertEquals(Channel.PUBLIC.getId(), notification.getChannelId());
        assertNotNull(manager.getNotificationChannel(Channel.PUBLIC.getId()));
        assertEquals(202, shadowOf(controller.get()).getLastForegroundNotificationId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(1, screenReceivers());
        // A second start command does not register a second ScreenReceiver, and destroy
        // unregisters the one there is.
        controller.startCommand(0, 2);
        assertEquals(1, screenReceivers());

        controller.destroy();
        assertEquals(0, screenReceivers());
    }

    private int screenReceivers() {
        int count = 0;
        // Counts only ScreenReceiver instances among all receivers registered on the application.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            BroadcastReceiver receiver = wrapper.getBroadcastReceiver();
            if (receiver instanceof ScreenReceiver) count++;
        }
        return count;
    }
}
