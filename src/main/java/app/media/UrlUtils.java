package app.media;

import android.webkit.MimeTypeMap;

/** Small helpers for addresses of downloads. */
public class UrlUtils {

    /**
     * File extension of the address without the dot, lower case: ".../app-release.apk?x=1" gives
     * "apk"; "" when there is none.
     */
    public static String getExtensionFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        if (ext == null || ext.isEmpty()) {
            String path = url;
            int cut = path.indexOf('?');
            if (cut >= 0) {
                path = path.substring(0, cut);
            }
            cut = path.indexOf('#');
            if (cut >= 0) {
                path = path.substring(0, cut);
            }
            int slash = path.lastIndexOf('/');
            int dot = path.lastIndexOf('.');
            ext = dot > slash ? path.substring(dot + 1) : "";
        }
        return ext.toLowerCase(java.util.Locale.ROOT);
    }
}
