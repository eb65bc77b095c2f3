/*
 * Asks NotificationManagerCompat whether this app may post notifications, and sends the user to
 * the app's system notification page to change that.
 */
package com.obbevel.mygold.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** The app's notifications: whether they are enabled, and the request to enable them. */
public class FeatureStub {
    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** Opens the app's notification settings. */
    public static void prepare(Context context) {
        // The package extra picks this app's page, and the given context launches the activity.
        context.startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName()));
    }
}
