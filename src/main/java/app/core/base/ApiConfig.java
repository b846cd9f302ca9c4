package app.core.base;

import android.text.TextUtils;

import app.parser.AppUtils2;

/**
 * Base URL of the Retrofit services (live rooms): the app server picked in the server setting,
 * always ending with '/'. {@code baseUrl} and {@code BASE_URL} hold the same value.
 */
public class ApiConfig {

    public static String baseUrl = "http://127.0.0.1/";
    public static String BASE_URL = baseUrl;

    /** Takes the server the app already points at. */
    public static void init(Object context) {
        if (!TextUtils.isEmpty(AppUtils2.defaultBaseUrl)) {
            setBaseUrl(AppUtils2.defaultBaseUrl);
        }
    }

    public static void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        baseUrl = url.endsWith("/") ? url : url + "/";
        BASE_URL = baseUrl;
    }

    /** Points the services at the server of the given server type (see AppUtils2.serverUrls). */
    public static void switchServer(int serverType) {
        String url = AppUtils2.serverUrls.get(serverType);
        setBaseUrl(TextUtils.isEmpty(url) ? AppUtils2.defaultBaseUrl : url);
    }
}
