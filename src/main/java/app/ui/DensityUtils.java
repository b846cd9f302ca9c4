/*
 * Converts between dp, sp and px with the DisplayMetrics of the given context, or of the system
 * when the context is null. Every unit alias routes to dp2px, px2dp or sp2px, which round to the
 * nearest pixel. Screen sizes come from the same metrics, and the bar heights from the platform's
 * named resources. Two helpers measure a view or check whether an edit box's text overflows.
 * Methods that read resources directly need a non-null context.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

/**
 * Unit conversions (dp/sp/px) and screen measures used by the pages and custom views.
 */
public class DensityUtils {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        if (context == null) {
            // A null context falls back to the system's metrics, so the conversions and screen
            // sizes accept null.
            return Resources.getSystem().getDisplayMetrics();
        }
        return context.getResources().getDisplayMetrics();
    }

    public static int dp2px(Context context, float dpValue) {
        float scale = getDisplayMetrics(context).density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dipToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dipTopx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dp(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int px2dp(Context context, float pxValue) {
        float scale = getDisplayMetrics(context).density;
        // The inverse of dp2px with the same rounding: 28 px at density 2.75 gives 10.18 + 0.5,
        // which becomes 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font size setting. For example, 14 sp at 3.3 gives
        // 46.2 + 0.5, which becomes 46.
        float fontScale = getDisplayMetrics(context).scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    public static int spToPx(Context context, float spValue) {
        return sp2px(context, spValue);
    }

    public static int sp(Context context, float spValue) {
        return sp2px(context, spValue);
    }

    public static float pxToSp(Context context, float pxValue) {
        float fontScale = getDisplayMetrics(context).scaledDensity;
        // Unlike sp2px, there is no rounding and the result stays a float.
        return pxValue / fontScale;
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int screenWidth(Context context) {
        return getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getDisplayHeight(Context context) {
        if (context != null) {
            // Asks the window manager for the default display's size. When the context is null or
            // the service is unavailable, it uses the metrics height instead.
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                return size.y;
            }
        }
        return getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        Resources res = context.getResources();
        // The dimension is looked up by name in the platform package; an id of 0 means it was not
        // found, and 24 dp is used instead.
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return res.getDimensionPixelSize(resourceId);
        }
        return dp2px(context, 24);
    }

    public static int getNavigationBarHeight(Context context) {
        // When the platform config reports no navigation bar, the result is 0 even if a height
        // dimension exists.
        if (!hasNavigationBar(context)) {
            return 0;
        }
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        // A missing config resource (id 0) counts as no navigation bar.
        return id > 0 && res.getBoolean(id);
    }

    public static void hideNavigationBar(Context context) {
        if (context instanceof Activity) {
            View decorView = ((Activity) context).getWindow().getDecorView();
            // Sticky immersive mode keeps the bar hidden and shows it only briefly after an edge
            // swipe. A context that is not an Activity does nothing.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    /** Height of a view; measures it first when it has not been laid out yet. */
    public static int getViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        if (view.getHeight() > 0) {
            return view.getHeight();
        }
        // An UNSPECIFIED spec lets the view take the height it wants with no limit, so a view
        // sized by its parent may measure differently than it will lay out.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredHeight();
    }

    /** Whether the text of the edit box is taller than the box, so it scrolls vertically. */
    public static boolean isEditTextScrollable(EditText editText) {
        int scrollY = editText.getScrollY();
        // The range is the text layout's height minus the box's inner height; before the text is
        // laid out there is no layout, and the range is 0.
        int scrollRange = editText.getLayout() == null ? 0
                : editText.getLayout().getHeight() - (editText.getHeight()
                - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        // Example: text 500 px high in a box 300 px high inside → range 200, and scrollY 0 returns
        // true. Text 200 px high → range -100, and scrollY 0 returns false.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }
}
