/*
 * Static helpers for files on external storage and content URIs. They build an app storage path,
 * delete an image through MediaStore or directly on disk, and copy a content URI into the cache
 * directory. The methods share no state and can be called in any order.
 */
package app.media;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.fenveto.module.main.WYResearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class MediaFileUtils {

    public static String getExternalPath(String path) {
        String externPath = "";
        // Above API 29 the path lies under the app's own external files directory, reached through
        // a static activity instance; if that instance is null the result is empty. Otherwise the
        // public external storage root is used. The path argument is appended as given, so it must
        // start with a separator.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (WYResearchActivity.instance != null) {
                externPath = WYResearchActivity.instance.getExternalFilesDir(null).getAbsolutePath() + path;
            } else {
                externPath = "";
            }
        } else {
            externPath = Environment.getExternalStorageDirectory().getPath() + path;
        }
        return externPath;
    }

    public static void deleteImageFile(String path, Context context) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver resolver = context.getContentResolver();
        String select = MediaStore.Images.Media.DATA + "=?";
        // The first attempt removes the MediaStore row whose DATA column equals the path. The file
        // on disk is deleted only when no row matched, and then a media scan is requested so the
        // index catches up.
        int deleteNum = resolver.delete(uri, select, new String[]{path});
        if (deleteNum == 0) {
            File file = new File(path);
            if (file.exists() && file.delete()) {
                String[] paths = {path};
                String[] mimeTypes = {"image/jpeg", "image/png", "image/jpg"};
                MediaScannerConnection.scanFile(context, paths, mimeTypes, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
            }
        }
    }

    public static String copyUriToCache(Context context, Uri uri) {
        // Display name and size come from the provider's first row. getName strips any directory
        // parts, so the copy stays directly in the cache directory and replaces a file of the same
        // name.
        Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null);
        /*
         * Get the column indexes of the data in the Cursor,
         * move to the first row in the Cursor and get the data.
         */
        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
        returnCursor.moveToFirst();
        String name = new File(returnCursor.getString(nameIndex)).getName();
        String size = (Long.toString(returnCursor.getLong(sizeIndex)));
        returnCursor.close();
        File file = new File(context.getCacheDir(), name);
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream outputStream = new FileOutputStream(file)) {
            int read = 0;
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();

            // The buffer is sized to available(), capped at 1 MiB: 300000 available bytes give a
            // 300000-byte buffer, while 0 gives the full 1 MiB. The loop reads until -1, so the
            // size affects only chunking, not completeness.
            int bufferSize = bytesAvailable > 0 ? Math.min(bytesAvailable, maxBufferSize) : maxBufferSize;

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                outputStream.write(buffers, 0, read);
            }
            Log.e("File Size", "Size " + file.length());
            inputStream.close();
            outputStream.close();
            Log.e("File Path", "Path " + file.getPath());
            Log.e("File Size", "Size " + file.length());
        } catch (Exception e) {
            // A failure is only logged; the cache path is still returned, even if the file is
            // partial or absent.
            Log.e("Exception", e.getMessage());
        }
        return file.getPath();
    }
}
