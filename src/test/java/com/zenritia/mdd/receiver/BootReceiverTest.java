/*
 * Boots the app with su present or absent in the test's folder, then checks whether MyService
 * starts and what GlobalVars records as rooted. Turning prefAutoStart off stops the service from
 * starting, but the root result is still recorded.
 */
package com.zenritia.mdd.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zenritia.mdd.GlobalVars;
import com.zenritia.mdd.MyService;
import com.zenritia.mdd.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

/**
 * BOOT_COMPLETED to the receiver the manifest declares. The root check searches one folder of the
 * test's own, so a test roots the device by putting an executable su there.
 */
@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File su;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshGlobals();
        app = RuntimeEnvironment.getApplication();
        // Any AsyncTask runs inline on the calling thread, so background work the receiver starts
        // is finished before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        su = new File(folder.getRoot(), "su");
        System.setProperty("su.search.path", folder.getRoot().getPath());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from searching this deleted folder.
        System.clearProperty("su.search.path");
    }

    private Intent boot(boolean rooted) throws Exception {
        if (rooted) {
            su.createNewFile();
            su.setExecutable(true);
        } else {
            // Deleting also removes a su left by an earlier boot in the same test.
            su.delete();
        }
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // This is null when the boot started no service.
        return shadowOf(app).getNextStartedService();
    }

    @Test
    public void rootedBootStartsTheService() throws Exception {
        Intent started = boot(true);
        assertTrue(GlobalVars.getInstance().isRooted());
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void unrootedBootOrAutoStartOffStartsNothing() throws Exception {
        assertNull(boot(false));
        assertFalse(GlobalVars.getInstance().isRooted());

        // commit writes synchronously, so the receiver already reads the preference as false at
        // the next boot.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefAutoStart", false).commit();
        assertNull(boot(true));
        assertTrue(GlobalVars.getInstance().isRooted());
    }
}
