/*
 * Runs under Robolectric against a MainActivity built in setUp. It covers dialogs from the
 * activity and from a BaseFragment attached to it, snackbars, loading dialogs, and the
 * CommonHelper, CryptoHelper, PPStringUtils and PermissionHelper helpers. The dialog tests record
 * each callback in calls. They use shown and click to check that a dialog is open before a button
 * press and closed after it, with queued main-looper work run in between.
 */
package com.zenritia.commontools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenritia.commontools.fragment.BaseFragment;
import com.zenritia.commontools.helper.CommonHelper;
import com.zenritia.commontools.helper.CryptoHelper;
import com.zenritia.commontools.helper.PPStringUtils;
import com.zenritia.commontools.helper.PermissionHelper;
import com.zenritia.mdd.AppPermissions;
import com.zenritia.mdd.MyService;
import com.zenritia.mdd.R;
import com.zenritia.mdd.TestSupport;
import com.zenritia.mdd.activity.MainActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * BaseActivity (through MainActivity), BaseFragment attached to it, and the helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonToolsTest {
    /**
     * Labels of the dialog callbacks that ran, in order; a label gains " while open" when its
     * dialog was still showing at the time.
     */
    private final List<String> calls = new ArrayList<>();
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.freshGlobals();
        app = RuntimeEnvironment.getApplication();
        // setup drives the activity through its start, so its own onCreate work, such as the
        // permission request, has happened before each test.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Callable<Void> note(final String what) {
        return () -> {
            // Checking the latest dialog at call time shows whether the callback ran before or
            // after its dialog closed.
            calls.add(what + (ShadowDialog.getLatestDialog().isShowing() ? " while open" : ""));
            return null;
        };
    }

    private static SweetAlertDialog shown() {
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void click(SweetAlertDialog dialog, int button) {
        dialog.findViewById(button).performClick();
        // The press may post work to the main looper; idling runs that work, so the dismissal and
        // any callback are done before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void activityDialogsCloseThenRunTheirCallbacks() {
        activity.showSweetConfirm("Title", "Sure?", SweetAlertDialog.WARNING_TYPE, note("ok"), note("cancel"));
        SweetAlertDialog confirm = shown();
        assertEquals("OK", confirm.getConfirmText());
        assertEquals("Cancel", confirm.getCancelText());
        click(confirm, cn.pedant.SweetAlert.R.id.confirm_button);
        activity.showSweetConfirm("Title", "Sure?", SweetAlertDialog.WARNING_TYPE, note("ok"), note("cancel"));
        click(shown(), cn.pedant.SweetAlert.R.id.cancel_button);
        // Neither label carries " while open", so each callback ran only after its dialog had
        // closed.
        assertEquals(Arrays.asList("ok", "cancel"), calls);

        // With a null callback, confirming the error alert adds nothing to calls; the alert's
        // title is Sorry.
        activity.showSweetErrorAlert("Broken", null);
        SweetAlertDialog error = shown();
        assertEquals("Sorry", error.getTitleText());
        assertEquals("Broken", error.getContentText());
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        click(error, cn.pedant.SweetAlert.R.id.confirm_button);
        assertEquals(2, calls.size());
    }

    @Test
    public void fragmentDialogsAndSnackbars() {
        BaseFragment fragment = new BaseFragment();
        // commitNow attaches the fragment at once, so it is attached before its first dialog is
        // shown.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "base").commitNow();

        fragment.showSweetConfirm("Title", "Sure?", SweetAlertDialog.WARNING_TYPE, note("ok"), note("cancel"));
        SweetAlertDialog confirm = shown();
        assertEquals("OK", confirm.getConfirmText());
        click(confirm, cn.pedant.SweetAlert.R.id.cancel_button);
        fragment.showSweetErrorAlert("Broken", note("ok"));
        SweetAlertDialog error = shown();
        assertEquals("Sorry", error.getTitleText());
        assertEquals(SweetAlertDialog.ERROR_TYPE, error.getAlerType());
        click(error, cn.pedant.SweetAlert.R.id.confirm_button);
        // The confirm dialog's cancel callback ran first, then the error alert's own callback,
        // each after its dialog closed.
        assertEquals(Arrays.asList("cancel", "ok"), calls);

        CoordinatorLayout fragmentLayout = new CoordinatorLayout(activity);
        fragment.showSnackBar(fragmentLayout, "From the fragment", Snackbar.LENGTH_LONG);
        assertEquals("From the fragment", snackbarText(fragmentLayout));
        CoordinatorLayout activityLayout = new CoordinatorLayout(activity);
        activity.showSnackBar(activityLayout, "From the activity", Snackbar.LENGTH_LONG);
        assertEquals("From the activity", snackbarText(activityLayout));
    }

    private static String snackbarText(CoordinatorLayout layout) {
        // The next snackbar shows once the one before has slid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The snackbar's view is read as the layout's first child, then its text view is found by
        // the design library's id.
        TextView text = layout.getChildAt(0).findViewById(android.support.design.R.id.snackbar_text);
        return text.getText().toString();
    }

    @Test
    public void loadingShowsAndHidesOnce() {
        activity.showSweetLoading("Loading", false);
        SweetAlertDialog loading = shown();
        assertEquals(SweetAlertDialog.PROGRESS_TYPE, loading.getAlerType());
        // The plain hide closes the dialog at once, with no looper idling.
        activity.hideSweetLoading();
        assertFalse(loading.isShowing());

        activity.showSweetLoading("Loading", false);
        loading = shown();
        // The check comes after the main looper has advanced two seconds, which covers any delayed
        // close.
        activity.hideSweetLoading(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(loading.isShowing());
        // A second delayed hide with no dialog showing must not throw.
        activity.hideSweetLoading(true);

        CommonHelper.showLoading(activity, "Please wait");
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        CommonHelper.hideLoading();
        assertTrue(shadowOf(progress).hasBeenDismissed());
    }

    @Test
    public void commonHelperServicesNotificationsImagesAndToasts() throws Exception {
        // With no running services reported, the helper says false. Once the activity manager's
        // shadow lists one entry whose component is MyService, it says true.
        assertFalse(CommonHelper.isServiceRunning(MyService.class, app));
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MyService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(running));
        assertTrue(CommonHelper.isServiceRunning(MyService.class, app));

        CommonHelper.createNotification(activity, "Title", "Text", R.drawable.icon_noti);
        // The helper posts under notification id 0; the title and text are read from the
        // notification's extras.
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("Title", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Text", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        ImageView image = new ImageView(activity);
        CommonHelper.makeGrayScale(image);
        assertTrue(image.getColorFilter() != null);
        // Gray scale sets a colour filter and lowers the image alpha to 128 of 255; removing it
        // clears the filter and restores 255.
        assertEquals(128, image.getImageAlpha());
        CommonHelper.removeGrayScale(image);
        assertNull(image.getColorFilter());
        assertEquals(255, image.getImageAlpha());

        // A plain file is created in the public pictures folder first; the check below then
        // expects the screenshot as the only file in the app's private directory.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SmartPay").createNewFile();
        // Laying out gives the view a 10 by 10 pixel size; before layout it measures zero.
        image.layout(0, 0, 10, 10);
        CommonHelper.saveScreenshot(app, image);
        assertEquals(1, app.getDir("PrivatePP", Context.MODE_PRIVATE).list().length);

        CommonHelper.showToast(app, "Toasted", Toast.LENGTH_SHORT);
        assertEquals("Toasted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void digestsLettersAndPermissions() {
        // Both digests come back as lowercase hex: 32 characters for MD5 and 64 for SHA-256.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoHelper.md5("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", CryptoHelper.SHA256("abc"));
        assertTrue(PPStringUtils.isOnlyLetters("abc"));
        assertFalse(PPStringUtils.isOnlyLetters("ab1"));
        // An empty string counts as only letters.
        assertTrue(PPStringUtils.isOnlyLetters(""));

        shadowOf(app).grantPermissions(Manifest.permission.GET_ACCOUNTS);
        // With GET_ACCOUNTS granted, the call returns false and asks, under request code 7, only
        // for READ_PHONE_STATE, so a permission already granted is not asked for again.
        assertFalse(PermissionHelper.verifyAndRequestPermissions(activity, AppPermissions.REQUIRED_PERMISSIONS, 7));
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Collections.singletonList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertFalse(PermissionHelper.verifyPermissions(app, AppPermissions.REQUIRED_PERMISSIONS));
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // Once both are granted, the checking helper and the asking helper both return true.
        assertTrue(PermissionHelper.verifyAndRequestPermissions(activity, AppPermissions.REQUIRED_PERMISSIONS, 7));
        assertTrue(PermissionHelper.verifyPermissions(app, AppPermissions.REQUIRED_PERMISSIONS));
    }
}
