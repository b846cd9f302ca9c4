/*
 * Converts dp to pixels and reads screen and status-bar sizes. The screen size is cached in two
 * static fields, which each getScreenWidth or getScreenHeight call refreshes before returning.
 */
package app.parser;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class ScreenUtil {
    public static int screenWidth;
    public static int screenHeight;

    /** dp to px with the system density (for callers that have no Context at hand). */
    public static int dp2px(float dp) {
        float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 is 27.5, which
        // becomes 28.
        return (int) (dp * density + .5f);
    }

    public static int dpToPx(Context context, int dp) {
        // Same rounding as dp2px, but the density comes from this context's resources rather than
        // the system ones.
        float density =  context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + .5f);
    }

    public static int dpToPxByScreen(Context context, int dp) {
        // Reads the density from the default display's metrics instead of from resources.
        DisplayMetrics dis = getDisplayMetrics2(context);
        float scale = dis.density;
        return (int) (dp * scale + .5f);
    }

    /**
     * 获取DisplayMetrics
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }

    public static int getScreenHeight(Context context) {
        updateScreenSize(context);

        return screenHeight;
    }

    public static int getScreenWidth(Context context) {
        updateScreenSize(context);

        return screenWidth;
    }

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework's own dimension by name; when it is absent the identifier is 0
        // and the height stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }

    public static void updateScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
    }
}
