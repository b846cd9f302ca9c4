/*
 * Converts dp to rounded pixels with the app-wide display density: 10dp at density 2.75 gives 27.5
 * + 0.5 = 28px.
 */
package app.media;

import com.fenveto.MeixApplication;

public class DpUtils {

    public static int dpToPx(float dpValue) {
        float scale = MeixApplication.appContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(float dpValue) {
        return dpToPx(dpValue);
    }
}
