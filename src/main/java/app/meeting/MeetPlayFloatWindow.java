/*
 * Shows and removes one overlay window that holds a MeetPlayFloatView, keeping all state in static
 * fields shared by every caller. show builds fresh LayoutParams, picks the window type from the
 * API level and the overlay permission, and adds the static floatView, which must already be
 * assigned. hide removes the view only if it was shown and is still attached. getWindowManager
 * caches the system WindowManager, and show relies on that cache being filled before it reads the
 * display metrics.
 */
package app.meeting;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.fenveto.common.entity.AgoraMeetingInfo;
import com.fenveto.module.calendar.live.classroom.bean.channel.Room;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;
import com.fenveto.module.calendar.view.MeetPlayFloatView;

public class MeetPlayFloatWindow {

    public static WindowManager windowManager = null;
    public static MeetPlayFloatView floatView;
    public static LayoutParams layoutParams;
    /**
     * Set by show and checked by hide before it removes the view.
     */
    public static boolean shown;

    public static void show(Context context, AgoraMeetingInfo meetingInfo, Room room, User user) {

        layoutParams = new LayoutParams();
        // Besides returning it, this call fills the static windowManager that the display lookup
        // below reads directly, so it must run first.
        WindowManager mWindowManager = getWindowManager(context);
        // From API 26 on the overlay type is used, and from API 24 TYPE_PHONE, without checking the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = LayoutParams.TYPE_PHONE;
        } else {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            // The permission is checked by name through PackageManager for this app's own package.
            boolean permission =
                (pm.checkPermission("android.permission.SYSTEM_ALERT_WINDOW", packageName) == PackageManager.PERMISSION_GRANTED);
            if (permission) {
                layoutParams.type = LayoutParams.TYPE_PHONE;
            } else {
                // 没有悬浮窗权限时使用 TOAST 类型的窗口
                layoutParams.type = LayoutParams.TYPE_TOAST;
            }
        }

        // RGBA_8888 allows a translucent window, and FLAG_NOT_FOCUSABLE leaves key input with the
        // window underneath.
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
        // With START and TOP gravity, x and y are offsets from the screen's top-left corner.
        layoutParams.gravity = Gravity.START | Gravity.TOP;

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        int x = dm.widthPixels;
        int y = dm.heightPixels;

        // The offsets equal the full screen size, for example 1080 and 1920, measured from the
        // top-left corner.
        layoutParams.x = x;
        layoutParams.y = y;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        mWindowManager.addView(floatView, layoutParams);
        shown = true;
    }

    /**
     * Caches the first WindowManager obtained; later calls return it whatever context they pass.
     */
    public static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public static void hide() {
        boolean isAttached = true;
        // isAttachedToWindow exists only from API 19, so older devices assume the view is
        // attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isAttached = floatView.isAttachedToWindow();
        }

        if (shown && isAttached) {
            if (windowManager != null) {
                windowManager.removeView(floatView);
            }
        }

    }
}
