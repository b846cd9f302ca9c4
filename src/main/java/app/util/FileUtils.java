package app.util;

import java.io.File;

import app.parser.AppUtils2;

/**
 * Small file checks. A relative name is looked up in the chat file cache folder
 * (AppUtils2.fileCacheDir), where downloaded chat files are kept.
 */
public class FileUtils {

    public static File resolve(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        File file = new File(path);
        if (!file.isAbsolute() && AppUtils2.fileCacheDir != null && !AppUtils2.fileCacheDir.isEmpty()) {
            file = new File(AppUtils2.fileCacheDir, path);
        }
        return file;
    }

    /** True when the file exists and is a regular file. */
    public static boolean isFileExists(String path) {
        File file = resolve(path);
        return file != null && file.isFile();
    }
}
