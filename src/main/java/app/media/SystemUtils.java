/*
 * Reads whether notifications and calendar access are allowed, and opens system pages for the app:
 * its details page, its notification settings and the Downloads folder. Each opener builds an
 * Intent and hands it to start. start adds a new-task flag when the context is not an Activity,
 * and logs instead of throwing when no app can take the Intent.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

/**
 * Device settings the pages check or open: notification permission, app settings, calendar
 * access and the folder where saved files go.
 */
public class SystemUtils {

    private static final String TAG = "SystemUtils";

    public static boolean isNotificationEnabled(Context context) {
        // A null context counts as notifications turned off.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /** The app's page in the system settings. */
    public static void openAppSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        start(context, intent);
    }

    /** The app's notification settings (the app's settings page on old systems). */
    public static void openNotificationSettings(Context context) {
        if (context == null) {
            return;
        }
        Intent intent;
        // Android 8 and later have a per-app notification page selected by EXTRA_APP_PACKAGE.
        // Older versions fall back to the app details page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", context.getPackageName(), null));
        }
        start(context, intent);
    }

    /** Whether the app may read and write the calendar (meeting reminders). */
    public static boolean isCalendarAvailable(Context context) {
        // Both read and write must be granted; either one alone gives false.
        return context != null
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the Downloads folder, where saved files are put. */
    public static void openSaveDirectory(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                "resource/folder");
        // From Android 7, file Uris handed to other apps can throw FileUriExposedException. So on
        // those versions, and whenever nothing handles the folder Intent, the system downloads
        // list is opened instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                || intent.resolveActivity(context.getPackageManager()) == null) {
            intent = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
        }
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // startActivity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK, or it
        // throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }
}
