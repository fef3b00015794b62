/*
 * Static UI and system utilities: a shared spinner dialog, toast and keyboard helpers, checks over
 * running services and app processes, a fixed-ID notification, grayscale toggling for image views,
 * saving a view's drawing as a PNG, and a two-view cross-fade. The only shared state is
 * progressDialog. Each showLoading overwrites it and hideLoading clears it, so calls must
 * alternate show then hide. The other methods are independent and act only on the Context or View
 * passed in.
 */
package com.zenritia.commontools.helper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonHelper {
    /**
     * Calls to showLoading must not nest. A second call replaces this reference without dismissing
     * the earlier dialog, and hideLoading can then reach only the newer one.
     */
    private static ProgressDialog progressDialog;

    /**
     * Fills in a default title and message.
     */
    public static void showLoading(Context context) {
        showLoading(context,"Loading","Please wait..");
    }

    public static void showLoading(Context context, String message) {
        showLoading(context,"Loading", message);
    }

    /**
     * setCancelable(false) stops the back key from closing the dialog, so hideLoading is the only
     * way it goes away.
     */
    public static void showLoading(Context context, String title, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    /**
     * Needs a showLoading before each call, or progressDialog is null here.
     */
    public static void hideLoading() {
        progressDialog.dismiss();
        // Cleared so that the dismissed dialog is no longer referenced.
        progressDialog = null;
    }

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    /**
     * Compares the fully qualified class name with every running service the ActivityManager
     * reports. Integer.MAX_VALUE asks for all of them, and the method returns false when none
     * match.
     */
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The view only supplies the window token. Flag 0 hides the keyboard however it was shown, not
     * just when it was shown implicitly.
     */
    public static void hideSoftKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Returns true when some process has foreground importance and a name equal to the package
     * name, ignoring case. A component running in a separately named process, such as
     * package:suffix, does not match.
     */
    public static boolean checkAppInForeground(Context context) {
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> RunningAppProcesses = mActivityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo runningAppProcess : RunningAppProcesses) {
            if (runningAppProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && runningAppProcess.processName.equalsIgnoreCase(context.getPackageName())) {
                Log.d("Foreground App", runningAppProcess.processName);
                return true;
            }
        }

        return false;
    }

    /**
     * Always posts under ID 0, so each call replaces the previous notification from this helper
     * instead of adding another. The default notification sound is attached.
     */
    public static void createNotification(Activity activity, String title, String text, int smallIcon) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(activity)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setSound(notificationUri);

        notificationManager.notify(0, mBuilder.build());
    }

    /**
     * Saturation 0 turns the image gray, and alpha 128 out of 255 draws it at about half opacity.
     * removeGrayScale undoes both.
     */
    public static void makeGrayScale(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);

        imageView.setColorFilter(filter);
        imageView.setImageAlpha(128);
    }

    /**
     * Clears any color filter, including ones not set by makeGrayScale, and restores full opacity.
     */
    public static void removeGrayScale(ImageView imageView) {
        imageView.setColorFilter(null);
        imageView.setImageAlpha(255);
    }

    /**
     * Writes the view's current drawing to a timestamped PNG. It tries a folder under the shared
     * Pictures directory first and falls back to app-private storage, then asks the media scanner
     * to index the file. Every failure is printed and swallowed, so the caller gets no signal of
     * success or failure.
     */
    public static void saveScreenshot(Context context, View view) {
        try {
            // create bitmap screen capture
            Bitmap bitmap;
            // With the cache enabled, getDrawingCache builds a bitmap of the view's content. For a
            // view not yet laid out the bitmap can be null, and compress then throws into the
            // outer catch.
            view.setDrawingCacheEnabled(true);
            bitmap = view.getDrawingCache();
            // The ddMMyyyy_HHmmss stamp has one-second resolution, so two captures in the same
            // second get the same name and the second overwrites the first.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("ddMMyyyy_HHmmss", Locale.ENGLISH);
            String cDateTime = sdf.format(new Date());

            String fName = "PrivatePP_"+cDateTime+".png";
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/SmartPay/");
            String path;
            try{
                // mkdirs returns false rather than throwing on failure, so a folder that is still
                // missing throws here to reach the fallback.
                dir.mkdirs();
                if (!dir.isDirectory()) {
                    throw new IOException("Can't create " + dir);
                }
                path = dir+"/";
            }catch(Exception e) {
                // fall back to the app's private directory
                File directory = context.getDir("PrivatePP", Context.MODE_PRIVATE);
                // A trailing slash is kept because the file name is appended directly to path.
                path = directory.getAbsolutePath()+"/";
                File file = new File(path);
                file.mkdirs();
            }
            String filePath = path+fName;
            File imageFile = new File(filePath);


            // The finally block closes the stream even when compress or flush throws, and the
            // exception still reaches the outer catch.
            FileOutputStream fOut = new FileOutputStream(imageFile);
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                fOut.flush();
            } finally {
                fOut.close();
            }
            // Indexing makes the image visible in the media store. The completion callback is
            // empty, so nothing waits for the scan.
            MediaScannerConnection.scanFile(context, new String[] { filePath }, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs both fades at the same time over duration milliseconds with a linear curve.
     * fadeInTarget becomes VISIBLE when its fade starts, and fadeOutTarget becomes GONE only when
     * its fade ends, so both views are visible partway through.
     */
    public static void crossFadeAnimation(final View fadeInTarget, final View fadeOutTarget, long duration){
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(fadeOutTarget, View.ALPHA, 1f, 0f);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE rather than only alpha 0, so the hidden view stops taking layout space and
                // touches.
                fadeOutTarget.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeOut.setInterpolator(new LinearInterpolator());
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(fadeInTarget, View.ALPHA, 0f, 1f);
        fadeIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                fadeInTarget.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        fadeIn.setInterpolator(new LinearInterpolator());
        // The duration set on the AnimatorSet applies to both child animators.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(fadeOut, fadeIn);
        animatorSet.start();
    }
}
