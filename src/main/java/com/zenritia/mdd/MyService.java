/*
 * A long-running service that listens for screen on, screen off and unlock broadcasts through a
 * ScreenReceiver while monitoring is enabled, optionally as a foreground service with an ongoing
 * notification. onStartCommand decides whether a root check must run first. When GlobalVars has no
 * context and the device runs Lollipop or later, RootCheckTask runs in the background and starts
 * monitoring from its completion callback. The receiver is registered at most once per service
 * instance and unregistered in onDestroy.
 */
package com.zenritia.mdd;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import com.zenritia.mdd.activity.MainActivity;
import com.zenritia.mdd.model.Channel;
import com.zenritia.mdd.receiver.ScreenReceiver;

import java.util.concurrent.Callable;

public class MyService extends Service {
    private final String TAG = MyService.class.getSimpleName();
    private ScreenReceiver receiver;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Root status is checked only in this branch. Otherwise rooted keeps whatever value was
        // set earlier in the process.
        if(GlobalVars.appContext == null){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // The callback runs from onPostExecute, so startMonitoring executes on the main
                // thread after the check finishes.
                new RootCheckTask(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        startMonitoring();
                        return null;
                    }
                }).execute(new String[0]);
            } else {
                // Below Lollipop the check is skipped and rooted is set to false.
                GlobalVars.getInstance().setRooted(false);
                startMonitoring();
            }
        } else {
            startMonitoring();
        }

        return START_STICKY; // return START_STICKY to start the service in any case
    }

    /**
     * Registers the screen receiver only when cellular or Wi-Fi monitoring is enabled. Calling
     * this again keeps the one receiver already registered.
     */
    public void startMonitoring(){
        GlobalVars globalVars = GlobalVars.getInstance();

        // When both cellular and Wi-Fi are disabled, nothing is registered and the service gets no
        // foreground status.
        if(globalVars.isServiceEnabled()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);

            // The filter is rebuilt on every call but used only the first time.
            if(receiver == null) {
                receiver = new ScreenReceiver();
                registerReceiver(receiver, filter);
            }

            // run in foreground
            if(globalVars.isForegroundEnabled()) {
                Notification notification = buildNotification();

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                int NOTI_ID = 202;
                notificationManager.notify(NOTI_ID, notification); // ID must not be 0, otherwise it will not show notification
                // Uses the same ID as the notify call above, so both refer to one notification.
                startForeground(NOTI_ID, notification);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // we return null because we don't use bound service (component)
        return null;
    }

    /**
     * On Android O and later, the low-importance PUBLIC channel is created first because the
     * builder needs a channel ID there. Tapping the notification opens MainActivity, and request
     * code 201 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its extras.
     */
    public Notification buildNotification(){
        Intent intentNO = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 201, intentNO, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification.Builder builder;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                    new NotificationChannel(Channel.PUBLIC.getId(), Channel.PUBLIC.getValue(), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, Channel.PUBLIC.getId());
        }else{
            builder = new Notification.Builder(this);
        }

        builder.setContentTitle(getResources().getString(R.string.app_name));
        builder.setContentText(getResources().getString(R.string.background_working));
        builder.setSmallIcon(R.drawable.icon_noti);
        builder.setContentIntent(pendingIntent);
        Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
        bigTextStyle.bigText(getResources().getString(R.string.prevent_service));
        builder.setStyle(bigTextStyle);

        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver exists only if startMonitoring registered it, and unregistering a receiver
        // that was never registered throws.
        if(receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
