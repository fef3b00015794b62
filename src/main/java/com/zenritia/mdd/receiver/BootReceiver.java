/*
 * After boot, decides whether to start MyService. On Lollipop and later it first runs
 * RootCheckTask and starts from that task's callback; on older versions it marks the device as not
 * rooted and starts at once. startMyService requires both the service and auto-start settings in
 * GlobalVars, and on Lollipop or later also the rooted flag.
 */
package com.zenritia.mdd.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.zenritia.mdd.GlobalVars;
import com.zenritia.mdd.MyService;
import com.zenritia.mdd.RootCheckTask;

import java.util.concurrent.Callable;

public class BootReceiver extends BroadcastReceiver {

    private final String logTag = "BootReceiver";
    /**
     * Kept so that startMyService, which may run later from the RootCheckTask callback, has a
     * context to start the service with.
     */
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
            // Set before either branch, because startMyService reads this field in both cases.
            this.context = context;

            // Check if device is rooted
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // LOLLIPOP or later
                new RootCheckTask(new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        // The callback only calls startMyService; the rooted flag it checks is
                        // read from GlobalVars at that point.
                        startMyService();
                        return null;
                    }
                }).execute(new String[0]);
            } else {
                // Before LOLLIPOP
                GlobalVars.getInstance().setRooted(false);

                startMyService();
            }
        }

    }

    /**
     * On Lollipop or later, a device that is not rooted gets only a debug log line, while earlier
     * versions start the service with no root requirement.
     */
    public void startMyService(){
        GlobalVars globalVars = GlobalVars.getInstance();

        if(globalVars.isServiceEnabled() && globalVars.isAutoStartEnabled()){
            if(globalVars.isLollipopOrLater()){
                if(globalVars.isRooted()){
                    Intent startServiceIntent = new Intent(context, MyService.class);
                    context.startService(startServiceIntent);
                } else {
                    Log.d(logTag, "Not rooted lollipop");
                }
            } else {
                Intent startServiceIntent = new Intent(context, MyService.class);
                context.startService(startServiceIntent);
            }
        }
    }
}
