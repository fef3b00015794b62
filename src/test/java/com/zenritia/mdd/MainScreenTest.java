/*
 * Checks the app start and MainActivity against what GlobalVars then reports. It covers the
 * account email, taken only with the account permission, the reconnect list preference, the saved
 * off-delay, and the permission request and service start. Each test begins from
 * TestSupport.freshGlobals() and the Robolectric application.
 */
package com.zenritia.mdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;
import android.widget.EditText;

import com.zenritia.mdd.activity.MainActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshGlobals();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void appStartTakesTheAccountEmailOnlyWithThePermission() throws Exception {
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@mail.example", "com.google"));
        // onCreate is run again by hand so the start reads the account just added; without
        // GET_ACCOUNTS the email stays empty.
        app.onCreate();
        assertEquals("", GlobalVars.getInstance().getAccountEmail());

        // Reset again so the second start begins like the first, this time with the permission
        // granted.
        TestSupport.freshGlobals();
        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        app.onCreate();
        assertEquals("user@mail.example", GlobalVars.getInstance().getAccountEmail());
    }

    @Test
    public void settingsChangedOnTheScreenAreWhatTheStoreReports() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PreferenceFragment settings = (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.settings);
        ListPreference reconnect = (ListPreference) settings.findPreference("prefAutomaticReconnect");
        GlobalVars globalVars = GlobalVars.getInstance();

        // Index 1 means reconnect at screen on, index 2 at unlock, and index 0 neither. The
        // asserts run right after each change, so GlobalVars reports the stored value at once.
        reconnect.setValueIndex(1);
        assertTrue(globalVars.isReconnectAtScreenOn());
        assertFalse(globalVars.isReconnectAtUnlock());
        reconnect.setValueIndex(2);
        assertFalse(globalVars.isReconnectAtScreenOn());
        assertTrue(globalVars.isReconnectAtUnlock());
        reconnect.setValueIndex(0);
        assertFalse(globalVars.isReconnectAtScreenOn() || globalVars.isReconnectAtUnlock());
        // The entries shown come from the prefReconnectName array.
        assertEquals(Arrays.asList(app.getResources().getStringArray(R.array.prefReconnectName)),
                Arrays.asList(reconnect.getEntries()));
    }

    @Test
    public void savedDelayIsTheIntervalAndAnEmptyOneIsRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText interval = activity.findViewById(R.id.interval);
        // The default interval shows as 10 seconds; saving 30 stores 30 × 1000 = 30000, and no
        // dialog opens.
        assertEquals("10", interval.getText().toString());

        interval.setText("30");
        activity.findViewById(R.id.save).performClick();
        assertEquals(30000, GlobalVars.getInstance().getInterval());
        assertNull(ShadowDialog.getLatestDialog());

        // An empty entry opens an error dialog, found after the looper is idled, and leaves the
        // stored 30000 unchanged.
        interval.setText("");
        activity.findViewById(R.id.save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SweetAlertDialog error = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        assertEquals(30000, GlobalVars.getInstance().getInterval());
    }

    @Test
    public void mainScreenAsksForMissingPermissionsAndStartsTheService() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No permission is granted here, so the whole required list is asked for.
        assertEquals(AppPermissions.REQUIRED_PERMISSIONS,
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // getNextStartedService takes the start from the queue, so the null below means the second
        // activity started nothing new.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        GlobalVars.getInstance().setCellularServiceEnabled(false);
        GlobalVars.getInstance().setWifiServiceEnabled(true);
        // The service counts as enabled when either the cellular or the Wi-Fi switch is on, and
        // not when both are off.
        assertTrue(GlobalVars.getInstance().isServiceEnabled());
        GlobalVars.getInstance().setWifiServiceEnabled(false);
        assertFalse(GlobalVars.getInstance().isServiceEnabled());
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
