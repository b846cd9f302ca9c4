/*
 * Looks up the name, byte size and MIME type of a picked Uri, copies picked content into the app
 * cache or a local file into a public folder, and opens a local file in another app. The name
 * lookup feeds two other steps: the cache copy is named after it, and the MIME fallback takes its
 * extension from it. Every copy runs through the private copy loop. Failures are logged and come
 * back as an empty string, 0, null or false instead of being thrown.
 */
package app.media;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.fenveto.MeixApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files picked by the user (content Uris) and files the app saves: name, size and type of a Uri,
 * copies into the app's temp folder or the public Downloads folder, and opening a file in a viewer.
 */
public class FileHelper {

    private static final String TAG = "FileHelper";
    /** The FileProvider declared in the manifest. */
    public static final String AUTHORITY = "com.fenveto.update.fileprovider";

    /**
     * The static copyUriToTempFile reaches the instance method copyUriToTempFileWithPrefix through
     * this shared instance, which holds no state.
     */
    public static final FileHelper INSTANCE = new FileHelper();

    // ---------------------------------------------------------------- Uri facts

    public static String getFileName(Context context, Uri uri) {
        if (uri == null) {
            return "";
        }
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && context != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "name of " + uri, e);
            }
        }
        // A decoded segment can still contain '/', so new File(...).getName() keeps only the text
        // after the last one.
        String path = uri.getLastPathSegment();
        return path == null ? "" : new File(path).getName();
    }

    /** Size in bytes, 0 when unknown. */
    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) {
            return 0;
        }
        // A file Uri is measured on disk, where File.length() gives 0 for a missing file. Every
        // other scheme, content included, is asked for OpenableColumns.SIZE.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            return new File(uri.getPath()).length();
        }
        if (context != null) {
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.SIZE);
                    if (index >= 0 && !cursor.isNull(index)) {
                        return cursor.getLong(index);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "size of " + uri, e);
            }
        }
        return 0;
    }

    public static String getMimeType(Context context, Uri uri) {
        String type = null;
        // The content resolver's type comes first. Failing that, the extension is taken from the
        // Uri text, and if that is empty, from the display name, so a name "photo.JPG" gives "jpg"
        // and then the type the platform map has for it.
        if (uri != null && context != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null && uri != null) {
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (TextUtils.isEmpty(ext)) {
                String name = getFileName(context, uri);
                int dot = name.lastIndexOf('.');
                // A name with no dot gives an empty extension; the final check turns any null
                // lookup result into "".
                ext = dot >= 0 ? name.substring(dot + 1) : "";
            }
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        }
        return type == null ? "" : type;
    }

    // ---------------------------------------------------------------- copies

    /** Copies the picked content to a file in the app's cache, keeping its name; null on failure. */
    public static File copyUriToTempFile(Context context, Uri uri) {
        return INSTANCE.copyUriToTempFileWithPrefix(context, uri, "");
    }

    /** Copies the picked content to a cache file named prefix + its name; null on failure. */
    public File copyUriToTempFileWithPrefix(Context context, Uri uri, String prefix) {
        if (context == null || uri == null) {
            return null;
        }
        // Only the last part of the display name is kept, so slashes in the name do not turn into
        // folders under the cache directory. An empty name, "." or ".." is replaced by the current
        // time in milliseconds as digits.
        String name = new File(getFileName(context, uri)).getName();
        if (TextUtils.isEmpty(name) || ".".equals(name) || "..".equals(name)) {
            name = System.currentTimeMillis() + "";
        }
        // A null prefix counts as empty. With prefix "img_" and name "a.png" the copy is
        // cacheDir/img_a.png, and an existing file of that name is overwritten.
        File target = new File(context.getCacheDir(), (prefix == null ? "" : prefix) + name);
        // Try-with-resources closes both streams on every exit, including the early null return.
        // Any exception while opening or copying is logged and reported as null.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            copy(in, out);
            return target;
        } catch (Exception e) {
            Log.w(TAG, "copy of " + uri, e);
            return null;
        }
    }

    /** A new empty file with the given suffix in the app's downloads folder. */
    public static File createTempFileInDownloads(String suffix) throws IOException {
        // Falls back from the app's external Downloads folder to its cache folder, then to the JVM
        // temp folder. This covers the cases where external storage is unavailable or the
        // application context field is still null.
        File dir = null;
        Context context = MeixApplication.appContext;
        if (context != null) {
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = context.getCacheDir();
            }
        }
        if (dir == null) {
            dir = new File(System.getProperty("java.io.tmpdir"));
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile puts a unique middle part between "download_" and the suffix, so repeated
        // calls do not collide. A null suffix gives ".tmp".
        return File.createTempFile("download_", suffix, dir);
    }

    /** Copies the file into the public folder {@code directory} (e.g. Download) as {@code name}; its Uri, or null. */
    public static Uri copyToDownloads(File file, String name, String directory, Context context) {
        if (file == null || context == null) {
            return null;
        }
        try {
            // From Android 10 the copy goes through MediaStore. A Downloads row is inserted with
            // the display name and the relative path, for example "Download". The file is then
            // streamed into that row, and the row's content Uri is returned.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, directory);
                Uri uri = context.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    return null;
                }
                try (InputStream in = new FileInputStream(file);
                     OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                    if (out == null) {
                        return null;
                    }
                    copy(in, out);
                }
                return uri;
            }
            // Before Android 10 the file is written straight into the public folder, replacing any
            // file with the same name, and a file Uri is returned.
            File dir = Environment.getExternalStoragePublicDirectory(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File target = new File(dir, name);
            try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
                copy(in, out);
            }
            return Uri.fromFile(target);
        } catch (Exception e) {
            Log.w(TAG, "copy to downloads " + name, e);
            return null;
        }
    }

    // ---------------------------------------------------------------- viewing

    /** Opens the file in an installed viewer for its extension; false when none can show it. */
    public static boolean openFile(File file, String ext, Activity activity) {
        if (file == null || activity == null || !file.exists()) {
            return false;
        }
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
        if (type == null) {
            type = "*/*";
        }
        try {
            // getUriForFile throws IllegalArgumentException when the file is not under a path the
            // provider shares. The catch below turns that into false.
            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, type);
            // The read grant lets the receiving app open the content Uri. resolveActivity checks
            // that some app handles this type before starting, so false here means no viewer was
            // found.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            Log.w(TAG, "open " + file, e);
            return false;
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Copies in 8 KiB chunks until read returns -1. Closing the streams is left to the
        // callers' try-with-resources.
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
