/*
 * On devices below Android 6.0 swaps error pages for the bundled asset index.html by checking the
 * page title, and offers a dialog where the user allows or refuses a page's location request.
 */
package k.r.h.webview;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ErrorPageChromeClient extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Plain substring match: any title containing "404", "500" or "Error" anywhere
            // triggers the swap.
            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                view.loadUrl("file:///android_asset/" + "index.html");
            }
        }
    }

    /** Asks the user whether the page at origin may have the location, and answers callback. */
    protected void askGeolocation(Context context, String origin, GeolocationPermissions.Callback callback) {
        // Not cancelable, so the back key cannot close it without an answer; the last false asks
        // the WebView not to retain the choice.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton("允许", (d, w) -> callback.invoke(origin, true, false))
                .setNegativeButton("拒绝", (d, w) -> callback.invoke(origin, false, false))
                .show();
    }
}
