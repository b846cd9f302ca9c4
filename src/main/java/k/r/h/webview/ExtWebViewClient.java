package k.r.h.webview;

import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient of the app's web pages: a main-frame load error replaces the page with the bundled
 * error page, the same one ErrorPageChromeClient shows for error titles.
 */
public class ExtWebViewClient extends WebViewClient {

    public static final String ERROR_PAGE = "file:///android_asset/" + "index.html";

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Below Android M this is the only error callback; it is always about the main frame.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            view.loadUrl(ERROR_PAGE);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request != null && request.isForMainFrame()) {
            view.loadUrl(ERROR_PAGE);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
