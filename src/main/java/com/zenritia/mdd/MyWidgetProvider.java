/*
 * A home-screen widget with a single button. Its background shows the colored icon when
 * ControlManager reports enabled and the black-and-white icon otherwise. Tapping the button sends
 * the app's CHANGE_PICTURE broadcast. Both static helpers need only a Context, so code outside
 * onUpdate can also rebuild the click intent and push new views to the widget.
 */
package com.zenritia.mdd;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class MyWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_demo);
        remoteViews.setOnClickPendingIntent(R.id.widget_button, getChangePicturePendingIntent(context));
        if(ControlManager.getInstance().isEnabled()){
            remoteViews.setInt(R.id.widget_button,"setBackgroundResource", R.mipmap.widget_icon);
        } else {
            remoteViews.setInt(R.id.widget_button,"setBackgroundResource", R.mipmap.widget_icon_bw);
        }
        // Updates by component rather than by appWidgetIds, so every instance gets the same views.
        updateWidget(context, remoteViews);
    }

    public static PendingIntent getChangePicturePendingIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.zenritia.mdd.intent.action.CHANGE_PICTURE");
        // From Android O a manifest receiver gets only broadcasts addressed to its app.
        intent.setPackage(context.getPackageName());
        // Request code 0 and the fixed action give every caller the same PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes it instead of creating a second one.
        return PendingIntent.getBroadcast(context, 0 /* no requestCode */, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static void updateWidget(Context context, RemoteViews remoteViews){
        ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(thisWidget, remoteViews);
    }
}
