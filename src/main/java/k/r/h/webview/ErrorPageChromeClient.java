package k.r.h.webview;

import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ErrorPageChromeClient extends WebChromeClient {
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // Below Android M, a page title containing 404, 500 or Error replaces the page with the
        // bundled index.html.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (title.contains("404") || title.contains("500") || title.contains("Error")) {
                view.loadUrl("file:///android_asset/" + "index.html");
            }
        }
    }
}
