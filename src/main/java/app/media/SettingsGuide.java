package app.media;

import android.app.AlertDialog;
import android.content.Context;

import app.core.system.SettingsNavigator;

/**
 * Asks the user to turn on the app's notifications in the system settings (reminders need them),
 * with a button that opens the settings page.
 */
public class SettingsGuide {
    public static final int TYPE_MEETING = 1;
    public static final int TYPE_CALENDAR = 4;

    public static void show(final Context context, int type) {
        if (context == null) {
            return;
        }
        String what = type == TYPE_CALENDAR ? "日程提醒" : "消息提醒";
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("通知未开启，将无法收到" + what + "，是否前往设置开启？")
                .setPositiveButton("去设置", (dialog, which) -> SettingsNavigator.openAppSettings(context))
                .setNegativeButton("取消", null)
                .show();
    }
}
