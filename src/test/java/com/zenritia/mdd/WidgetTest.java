/*
 * Checks the home-screen widget under Robolectric by reading which resource its button's
 * background came from. The HomeScreen shadow passes provider-wide updates to each widget id, so
 * widgets that already exist are redrawn. One test builds widgets with mobile data on and off. The
 * other sends the tap PendingIntent twice and checks the vibration, the data switch, the icon and
 * whether MyService starts.
 */
package com.zenritia.mdd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

/**
 * The widget as the home screen shows it, and its tap through MyWidgetIntentReceiver.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.HomeScreen.class)
public class WidgetTest {
    /** Android redraws each widget of a provider named by updateAppWidget(ComponentName, ...). */
    @Implements(AppWidgetManager.class)
    public static class HomeScreen extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Sends the views to each id the shadow holds for this provider, so getViewFor shows
            // the update on widgets created before it.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    private Application app;
    private TelephonyManager telephony;
    private ShadowAppWidgetManager widgets;

    @Before
    public void setUp() throws Exception {
        // Clears GlobalVars so the flag that the tap test turns off does not carry into the next
        // test.
        TestSupport.freshGlobals();
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        widgets = shadowOf(AppWidgetManager.getInstance(app));
    }

    private int shownIcon(int widgetId) {
        // The shadow drawable reports the resource id it was loaded from, which can be compared
        // with the R.mipmap ids.
        return shadowOf(widgets.getViewFor(widgetId).findViewById(R.id.widget_button).getBackground())
                .getCreatedFromResId();
    }

    private void tap() throws Exception {
        MyWidgetProvider.getChangePicturePendingIntent(app).send();
        // Runs what sending the intent queued on the main looper, so the receiver has acted before
        // the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void widgetShowsWhetherMobileDataIsOn() {
        telephony.setDataEnabled(true);
        assertEquals(R.mipmap.widget_icon, shownIcon(widgets.createWidget(MyWidgetProvider.class, R.layout.widget_demo)));
        telephony.setDataEnabled(false);
        assertEquals(R.mipmap.widget_icon_bw, shownIcon(widgets.createWidget(MyWidgetProvider.class, R.layout.widget_demo)));
    }

    @Test
    public void tapSwitchesDataRedrawsAndRestartsTheService() throws Exception {
        int widgetId = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_demo);
        tap();
        assertEquals(400, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        // Data is expected to be off before the first tap, since the tap must switch it on.
        assertTrue(telephony.isDataEnabled());
        assertEquals(R.mipmap.widget_icon, shownIcon(widgetId));
        // Taking the started service off the queue here means the null check after the second tap
        // sees only what that tap started.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(MyService.class.getName(), started.getComponent().getClassName());

        GlobalVars.getInstance().setCellularServiceEnabled(false);
        tap();
        assertFalse(telephony.isDataEnabled());
        assertEquals(R.mipmap.widget_icon_bw, shownIcon(widgetId));
        assertNull(shadowOf(app).getNextStartedService());
    }
}
