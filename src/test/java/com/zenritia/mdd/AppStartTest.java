package com.zenritia.mdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.zenritia.mdd.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as Android does it: MyApplication, then the launcher MainActivity. Also the
 * README's start command, which prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.freshGlobals();
    }

    @Test
    public void appStartsAndShowsTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric builds the application class the manifest names, so this checks that
        // MyApplication is registered there and has set GlobalVars.appContext.
        assertTrue(app instanceof MyApplication);
        assertEquals(app, GlobalVars.appContext);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String screen = TestSupport.texts(activity.getWindow().getDecorView());
        System.out.println("Main screen shows:\n" + screen);
        // 10 is the default delay in seconds, shown in the interval field.
        assertTrue(screen.contains("10"));
        assertTrue(screen.contains(app.getString(R.string.pref_reconnect)));
    }
}
