/*
 * Creates an empty, uniquely named file starting with "IMG_" and ending in ".jpg" in
 * AppUtils2.imageDirPath; createTempFile throws IOException when it cannot.
 */
package app.photo.util;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.parser.AppUtils2;

/**
 * 生成临时图片文件
 */

public class ImageFiles {
    public static File createImageFile(Context appContext) throws IOException {
        String imageFileName = "IMG_";
        File storageDir = new File(AppUtils2.imageDirPath);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }
}
