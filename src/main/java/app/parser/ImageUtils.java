/*
 * Decodes, resizes, compresses, saves, stitches and captures Android bitmaps, resolves content and
 * document uris to file paths, and launches image-picker and confirm screens. The instance methods
 * form chains: saveBitmap and saveBitmapWithQuality pass through saveBitmapWithRecycle and
 * saveBitmapToDirectory into saveBitmapCompressed, and decodeFileBitmap relies on
 * readCompressedBytes, which picks a sample factor through computeSampleSize over
 * calculateInSampleSize and a rescale through getScaleRatio. Among the static methods,
 * getDataColumn and the three authority checks serve getFilePathFromUri, and captureViewSize
 * delegates to captureViewOfSize. Several methods read the static WYResearchActivity.instance for
 * a context or screen width, so that activity must be set before they run; the constructor,
 * reached through getInstance, reads it too.
 */
package app.parser;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenveto.common.ctrl.camera.ConfirmPictureActivity;
import com.fenveto.module.main.WYResearchActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import analysis.rank.AnalysisRankAdapter;
import analysis.rank.AnalysisRankAdapter2;
import analysis.rank.RankStatsAdapter;
import analysis.rank.RankUserAdapter;
import analysis.rank.RankUserSimpleAdapter;
import app.adapter2.PersonalResumeAdapter;
import app.log.AppLog;
import app.ui.DensityUtils;

public class ImageUtils
{
    /**
     * Created lazily by getInstance and then returned on every later call.
     */
    public static ImageUtils instance;

    public ImageUtils() {
        // Reads the display of WYResearchActivity.instance and drops the result, so constructing
        // this class needs that static activity set; with it null this line throws a
        // NullPointerException.
        WYResearchActivity.instance.getWindowManager().getDefaultDisplay();
        // The int cast binds to the maxMemory() result before the division, so the figure is one
        // sixth of the heap limit in bytes, matching the byte weights that sizeOf gives each
        // entry.
        int maxMemory = (int) Runtime.getRuntime().maxMemory() / 6;
        new androidx.collection.LruCache<String, Bitmap>(maxMemory) {
            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Weighs each bitmap by its pixel storage, bytes per row times rows; a 1000x500
                // ARGB_8888 bitmap has 4000 row bytes and weighs 2,000,000.
                int bytes = bitmap.getRowBytes();
                return bytes * bitmap.getHeight();
            }
        };
    }

    public boolean isExternalStorageMounted() {
        // "mounted" is the value of Environment.MEDIA_MOUNTED, so this is true only when shared
        // storage is readable and writable; a read-only mount reports a different state and gives
        // false.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public Bitmap decodeFileBitmap(String url) {
        // The file goes through readCompressedBytes, so the result is the sampled decode
        // re-encoded as JPEG, not the raw file; a failure in either that step or the decode below
        // returns null, and callers must check for it.
        byte[] data = readCompressedBytes(url);
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    public final double getScaleRatio(int value, int targetValue) {
        // Square root of the area ratio, because scaling both sides by it scales the pixel count
        // by the ratio itself. Example: value 3,276,800 (2560x1280) and target 819,200 give ratio
        // 0.25 and root 0.5, so the sides become 1280x640, exactly 819,200 pixels. A value of 0
        // gives an infinite ratio.
        double ratio = (double) targetValue / value;
        return Math.sqrt(ratio);
    }

    public File saveBitmapWithQuality(Bitmap bitmap, String outputPath, String fileName, int size) {
        // Always passes recycle true, so the caller's bitmap is recycled after saving and cannot
        // be drawn again.
        return saveBitmapWithRecycle(bitmap, outputPath, fileName, size, true);
    }

    public File saveBitmapWithRecycle(Bitmap bitmap, String outputPath, String fileName, int size, boolean recycle) {
        return saveBitmapToDirectory(bitmap, outputPath, fileName, size, true, recycle);
    }

    /**
     * The name is appended to outputDir with no separator, so outputDir must end in "/":
     * "/sdcard/x/" + "a" gives "/sdcard/x/a.jpg" when append is true, while "/sdcard/x" would give
     * "/sdcard/xa.jpg". The mkdirs result is not checked; a directory that could not be created
     * shows up as a FileNotFoundException inside saveBitmapCompressed.
     */
    public File saveBitmapToDirectory(Bitmap bitmap, String outputDir, String fileName, int size, boolean append, boolean recycle) {
        File file = new File(outputDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String saveFileName = outputDir + fileName;
        if (append) {
            saveFileName = saveFileName + ".jpg";
        }
        return saveBitmapCompressed(bitmap, saveFileName, size, recycle);
    }

    /**
     * Returns null without writing when shared storage isn't mounted; otherwise returns the File,
     * even after a write error deleted it, so callers should check exists(). The bitmap is
     * recycled whenever isRecycle is true, including the unmounted path, so it must not be used
     * afterwards.
     */
    public File saveBitmapCompressed(Bitmap b, String picPath, int desFizeKb, boolean isRecycle) {
        FileOutputStream fos = null;
        File file = null;
        if (isExternalStorageMounted()) {
            file = new File(picPath);
            if (b != null) {
                int quality = 100;
                try {
                    // Each pass rewrites the whole file at quality 100, 90, ..., 10, and size is
                    // compared in whole KB by integer division (1535 bytes counts as 1). A target
                    // of -1 stops after the pass at 100; otherwise at most ten passes run and the
                    // last file is kept even if still too big. Example: target 200 with files of
                    // 900, 500, 250 and 180 KB stops after the fourth pass, at quality 70.
                    do {
                        fos = new FileOutputStream(file);
                        b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                        fos.flush();
                        fos.close();
                        quality -= 10;
                    } while (file.length() / 1024 > desFizeKb && desFizeKb != -1 && quality > 0);
                }
                catch (FileNotFoundException e) {
                    // The partial file is removed on a write error, but the File object is still
                    // returned to the caller.
                    file.delete();
                    e.printStackTrace();
                }
                catch (IOException e2) {
                    file.delete();
                    e2.printStackTrace();
                }
                finally {
                    // Closing an already closed FileOutputStream has no effect, so this close only
                    // matters when an exception skipped the one inside the loop.
                    if (fos != null) {
                        try {
                            fos.close();
                        }
                        catch (IOException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        }
        if (b != null && isRecycle) {
            b.recycle();
        }
        return file;
    }

    public File saveBitmap(Bitmap bitmap, String picPath, String name) {
        // A size of -1 turns the size target off: one pass at quality 100, with the ".jpg" suffix
        // and the recycle that saveBitmapWithQuality adds.
        return saveBitmapWithQuality(bitmap, picPath, name, -1);
    }

    public Bitmap scaleBitmap(Bitmap b, int dstWidth, int dstHeight) {
        int originWidth = b.getWidth();
        int originHeight = b.getHeight();
        Matrix matrix = new Matrix();
        // Independent x and y factors, so the aspect ratio is not kept: 200x100 to 100x100 scales
        // by 0.5 and 1.0. The filter flag gives bilinear sampling, and the source bitmap is left
        // as it was.
        matrix.postScale((float)dstWidth / (float)originWidth, (float)dstHeight / (float)originHeight);
        return Bitmap.createBitmap(b, 0, 0, originWidth, originHeight, matrix, true);
    }

    /**
     * Same quality loop as saveBitmapCompressed, but it ignores the storage state, never recycles
     * b, and returns the written file decoded back into a Bitmap, so the result carries the JPEG
     * artifacts of the final quality. A null b, or a file that cannot be decoded, yields null.
     */
    public Bitmap compressBitmapToFile(Bitmap b, String picPath, int desFizeKb) {
        FileOutputStream fos = null;
        if (b == null) {
            return null;
        }
        File file = new File(picPath);
        int quality = 100;
        do {
            try {
                fos = new FileOutputStream(file);
                b.compress(Bitmap.CompressFormat.JPEG, quality, fos);
                fos.flush();
                fos.close();
                quality -= 10;
            }
            catch (FileNotFoundException e) {
                file.delete();
                e.printStackTrace();
                break;
            }
            catch (IOException e2) {
                file.delete();
                e2.printStackTrace();
                break;
            }
            finally {
                if (fos != null) {
                    try {
                        fos.close();
                    }
                    catch (IOException e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // After a good write with the size still above target: -1 breaks at once (every size
            // is above -1, so -1 means a single pass at 100), a remaining quality continues, which
            // in a do-while jumps to the condition and loops again, and quality 0 falls through to
            // break. A size within target also breaks. An exception breaks out above, and
            // decodeFile then returns null for the deleted file.
            if (file.length() / 1024 > desFizeKb) {
                if (desFizeKb == -1) {
                    break;
                }
                if (quality > 0) {
                    continue;
                }
            }
            break;
        } while (file.length() / 1024 > desFizeKb);
        return BitmapFactory.decodeFile(file.getPath());
    }

    /**
     * Expects options filled by a bounds-only decode. initialSize is the smallest integer factor
     * that brings the pixel count within maxNumOfPixels; roundedSize is how often minSideLength
     * fits into the shorter side, fixed at 128 when that limit is -1. Example with a side limit:
     * 4000x3000, minSideLength 500, maxNumOfPixels -1 gives initial 1 and rounded min(8, 6) = 6,
     * so 6 is returned.
     */
    public final int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize;
        int width = options.outWidth;
        int height = options.outHeight;
        double w = width;
        double h = height;
        if (maxNumOfPixels == -1) {
            initialSize = 1;
        } else {
            double size = w * h;
            // Example from readCompressedBytes: 4000x3000 is 12,000,000 pixels; divided by 921,600
            // that is about 13.02, whose root of about 3.61 is ceiled to 4.
            initialSize = (int)Math.ceil(Math.sqrt(size / (double) maxNumOfPixels));
        }
        int roundedSize = minSideLength == -1 ? 128 : (int)Math.min(Math.floor(w / (double) minSideLength), Math.floor(h / (double) minSideLength));
        // The larger factor wins when the side limit allows less shrinking than the pixel limit
        // needs. With minSideLength -1 the result is initialSize either way: here when it exceeds
        // 128, and through the check below otherwise.
        if (roundedSize < initialSize) {
            return initialSize;
        }
        if (maxNumOfPixels == -1 && minSideLength == -1) {
            return 1;
        }
        if (minSideLength == -1) {
            return initialSize;
        }
        return roundedSize;
    }

    public int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = calculateInSampleSize(options, minSideLength, maxNumOfPixels);
        int roundedSize = 1;
        // Factors up to 8 rise to the next power of two (3 gives 4, 5 gives 8), so the decoder,
        // which rounds inSampleSize down to a power of two, uses them as given; larger factors
        // round up to a multiple of 8 (9 gives 16, 17 gives 24).
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Decodes filePath at reduced resolution and returns it as JPEG bytes at quality 100, or null
     * when the file cannot be opened or decoded; every failure is caught and printed, not thrown.
     * Bitmaps made here are recycled before returning, so only the byte array leaves the method.
     */
    public byte[] readCompressedBytes(String filePath) {
        Bitmap bitmapcmp = null;
        Bitmap bitmap = null;
        ByteArrayOutputStream bos = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only the dimensions, so the sample factor is chosen before any
        // pixels are allocated.
        options.inJustDecodeBounds = true;
        byte[] data = null;
        BitmapFactory.decodeFile(filePath, options);
        // Pixel limit 921,600 with no side limit; a 4000x3000 file gets factor 4 and decodes at
        // about 1000x750.
        options.inSampleSize = computeSampleSize(options, -1, 921600);
        options.inJustDecodeBounds = false;
        // inPurgeable and inInputShareable are deprecated and ignored from Android 5.0 on;
        // inTempStorage gives the decoder a 16 KB scratch buffer.
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inDither = false;
        options.inPurgeable = true;
        options.inTempStorage = new byte[16384];
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(filePath);
            bitmap = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, options);
            // After the sampled decode outWidth and outHeight hold the decoded size, so a 1000x750
            // decode (750,000 pixels) gets a ratio of about 1.045 and a 1045x783 scaled copy.
            double ratio = getScaleRatio(options.outWidth * options.outHeight, 819200);
            int newWidth = (int)(options.outWidth * ratio);
            int newHeight = (int)(options.outHeight * ratio);
            bitmapcmp = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            data = bos.toByteArray();
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            // A null decode makes createScaledBitmap throw, which lands here and leaves data and
            // bos null, so the method returns null.
            e.printStackTrace();
        }
        finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                if (bitmapcmp != null) {
                    bitmapcmp.recycle();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after the bitmaps are recycled, as a hint to reclaim their memory.
            System.gc();
        }
        // bos is set only after the decode and scaling succeed; toByteArray still works after
        // close on a ByteArrayOutputStream, so these bytes equal the ones read in the try block.
        if (bos != null) {
            data = bos.toByteArray();
        }
        return data;
    }

    /**
     * Deletes the entries directly inside dir without walking subfolders, and File.delete fails on
     * a folder that still has content. Nothing happens when storage isn't mounted or dir is
     * missing or not a directory, since listFiles then returns null.
     */
    public void clearDirectory(String dir) {
        if (!isExternalStorageMounted()) {
            return;
        }
        File file = new File(dir);
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    public Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inJustDecodeBounds = false;
        int ratio = 1;
        int width = options.outWidth;
        int height = options.outHeight;
        int widthRatio = 1;
        int heightRatio = 1;
        // Only the longer side is tested: a landscape image wider than 480 or a portrait image
        // taller than 800 gets a truncated factor, and a square image keeps 1. Examples: 4000x3000
        // gives 8, 1000x600 gives 2, 2000x2000 gives 1.
        if (width > height && width > 480.0F) {
            widthRatio = (int)((float) width / 480.0F);
        } else if (width < height && height > 800.0F) {
            heightRatio = (int)((float) height / 800.0F);
        }
        if (widthRatio > 0 || heightRatio > 0) {
            ratio = widthRatio >= heightRatio ? widthRatio : heightRatio;
        }
        // Factors of 4 and more are halved, so 4000x3000 ends at 4 and decodes near 1000x750, and
        // 5 becomes 2. The decoder rounds inSampleSize down to a power of two, so a factor of 3
        // acts as 2.
        if (ratio >= 4) {
            ratio /= 2;
        }
        options.inSampleSize = ratio;
        // Returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    public static boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Reads the "_data" column, which holds a file system path, from the first row matching uri
     * and selection. Returns null when the query gives no cursor or no rows; a provider without
     * that column makes getColumnIndexOrThrow throw IllegalArgumentException. The cursor is closed
     * in finally, also on the early return.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor c = null;
        String column = "_data";
        String[] projection = {column};
        try {
            c = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (c != null && c.moveToFirst()) {
                int i = c.getColumnIndexOrThrow(column);
                return c.getString(i);
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Authority checks for the three system document providers that getFilePathFromUri handles; a
     * uri with a null authority gives false.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        String authority = "com.android.externalstorage.documents";
        return authority.equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        String authority = "com.android.providers.downloads.documents";
        return authority.equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        String authority = "com.android.providers.media.documents";
        return authority.equals(uri.getAuthority());
    }

    /**
     * Document uris on API 19 and above are dispatched by provider authority; all other uris go by
     * scheme. Returns null for document uris of other providers, non-primary storage volumes,
     * non-numeric download ids, and schemes other than content and file.
     */
    @SuppressLint({"NewApi"})
    public static String getFilePathFromUri(Context context, Uri uri) {
        int version = Build.VERSION.SDK_INT;
        Uri contentUri = null;
        if (version >= 19 && DocumentsContract.isDocumentUri(context, uri)) {
            if (isExternalStorageDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String docparts = ":";
                // Document ids here are expected as volume:relative path, so "primary:DCIM/a.jpg"
                // becomes the external storage root plus "/DCIM/a.jpg"; ids on other volumes fall
                // through to null.
                String[] splitparts = docId.split(docparts);
                String storageType = splitparts[0];
                String storagePrimary = "primary";
                if (storagePrimary.equalsIgnoreCase(storageType)) {
                    String rootDir = Environment.getExternalStorageDirectory() + "/";
                    return rootDir + splitparts[1];
                }
            }
            else if (isDownloadsDocument(uri)) {
                String id = DocumentsContract.getDocumentId(uri);
                String contentUriPrefixPublicDownloads = "content://downloads/public_downloads";
                Uri downloadsUri = Uri.parse(contentUriPrefixPublicDownloads);
                // Download document ids must be numeric; any other id yields null.
                Long cid;
                try {
                    cid = Long.valueOf(Long.parseLong(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri uri2 = ContentUris.withAppendedId(downloadsUri, cid);
                return getDataColumn(context, uri2, null, null);
            }
            else if (isMediaDocument(uri)) {
                String docId = DocumentsContract.getDocumentId(uri);
                String docparts = ":";
                // Media ids have the form type:row id, so "image:1234" selects the images table
                // and queries the row with _id 1234 through the selection argument.
                String[] split = docId.split(docparts);
                String type = split[0];
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                // Types other than image, video and audio leave contentUri null at this point.
                String idName = "_id=?";
                String value = split[1];
                String[] valueArray = {value};
                return getDataColumn(context, contentUri, idName, valueArray);
            }
        }
        else {
            // Reached for non-document uris and on API levels below 19: content uris are resolved
            // by querying their _data column, and file uris give their path directly.
            String authority = "content";
            String scheme = uri.getScheme();
            if (authority.equalsIgnoreCase(scheme)) {
                return getDataColumn(context, uri, null, null);
            }
            String fileStr = "file";
            scheme = uri.getScheme();
            if (fileStr.equalsIgnoreCase(scheme)) {
                return uri.getPath();
            }
        }
        return null;
    }

    public static Bitmap loadThumbnail(Context context, String url, boolean isCache, int width, int height) {
        ImageDownloadTask task;
        Bitmap bitmap;
        String useTh = "/";
        if (url == null) {
            return null;
        }
        int lastFiles = url.lastIndexOf(useTh);
        int strLen = url.length();
        String fileName = url.substring(lastFiles + 1, strLen);
        String fileDir = AppUtils2.thumbnailDir + fileName;
        boolean fileExit = fileExists(fileDir);
        if (fileExit && isCache) {
            ContactListFragment dl = new ContactListFragment(width, height);
            dl.setUrl(fileDir);
            bitmap = dl.decode();
            return bitmap;
        }
        task = new ImageDownloadTask(context, width, height, isCache);
        task.setUrl(url);
        bitmap = task.decode();
        return bitmap;
    }

    public static Bitmap loadPicture(Context context, String path, boolean isCache,
                                     int width, int height) {
        Bitmap bitmap;
        int lastFiles;
        String samplePath;
        if (path == null) {
            return null;
        }
        String useTh = "/";
        lastFiles = path.lastIndexOf(useTh);
        String fileName = path.substring(lastFiles + 1);
        // VERSION_CODES.Q is API 29, so from API 30 on the copy goes under the app's own external
        // files dir, and earlier under the shared external storage root; both use the same
        // relative folder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            samplePath = context.getExternalFilesDir(null).getAbsolutePath() + "/meishi/pic/" + fileName;
        } else {
            samplePath = Environment.getExternalStorageDirectory().getPath() + "/meishi/pic/" + fileName;
        }
        boolean fileExit = fileExists(samplePath);
        // With isCache false the picture is downloaded again even when the file is present.
        if (fileExit && isCache) {
            ContactListFragment dl = new ContactListFragment(width, height);
            dl.setUrl(samplePath);
            bitmap = dl.decode();
            return bitmap;
        }
        // Downloads path into samplePath, then decodes that same file, so the result depends on
        // what the download left there.
        AppUtils2.downloadPicture(context, path, samplePath);
        ContactListFragment dl = new ContactListFragment(width, height);
        dl.setUrl(samplePath);
        bitmap = dl.decode();
        return bitmap;
    }

    /**
     * Scales the bitmap to the screen height, keeping its aspect ratio, and centres it
     * horizontally on a screen-sized bitmap of the same config; a null bitmap gives null.
     */
    public static Bitmap fitBitmapToScreen(Context context, Bitmap bitmap) {
        if (bitmap == null) return null;
        int screenHeight = ScreenUtil.getScreenHeight(context);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        float scale = ((float) screenHeight) / (float) bitmap.getHeight();
        // Offset that centres the scaled width. Example: screen 1080x1920 and bitmap 400x960 give
        // scale 2, scaled width 800 and left (1080 - 800) / 2 = 140; a bitmap wider than the
        // screen after scaling gives a negative left and loses equal amounts on both sides.
        int left = (int) ((((float) screenWidth) - ((float) bitmap.getWidth()) * scale) / 2);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // A new bitmap starts as all zeros, so areas the scaled copy does not cover stay
        // transparent, or black for a config without alpha.
        Bitmap imageBitmap = Bitmap.createBitmap(screenWidth, screenHeight, bitmap.getConfig());
        Bitmap target = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        Canvas can = new Canvas(imageBitmap);
        Rect srcRect = new Rect();
        Rect dstRect = new Rect();
        srcRect.left = 0;
        srcRect.top = 0;

        srcRect.right = (int) (((float) screenWidth) * scale);
        srcRect.bottom = screenHeight;
        dstRect.left = left;
        dstRect.top = 0;
        dstRect.right = left + srcRect.right;
        dstRect.bottom = screenHeight;
        can.drawBitmap(target, srcRect, dstRect, null);
        return imageBitmap;
    }

    // 将第二张图按第一张图的宽度缩放后拼接在其下方
    public static Bitmap appendBitmapScaled(Bitmap topBitmap, Bitmap bottomBitmap) {
        int width = topBitmap.getWidth();
        // Example: top 1080x500 and bottom 540x300 give scale 2 and a 1080x1100 result.
        float scale = (float) width / bottomBitmap.getWidth();
        Bitmap result = Bitmap.createBitmap(width, topBitmap.getHeight() + (int) (bottomBitmap.getHeight() * scale),
                topBitmap.getConfig());
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(topBitmap, 0.0F, 0.0F, null);
        Matrix matrix = new Matrix();
        // The scale is set first and the translation applied after it, so the offset of
        // topBitmap's height is in output pixels and is not itself scaled.
        matrix.setScale(scale, scale);
        matrix.postTranslate(0.0F, topBitmap.getHeight());
        canvas.drawBitmap(bottomBitmap, matrix, null);
        return result;
    }

    // 将多张图片按顺序竖向拼接，宽度取第一张图的宽度
    public static Bitmap mergeBitmapsVertical(List<Bitmap> bitmaps) {
        if (bitmaps == null || bitmaps.size() == 0) {
            return null;
        }
        // Width and config come from the first bitmap, so wider ones are cut at the right edge and
        // narrower ones leave transparent space. Example: heights 100 and 200 give a 300-high
        // result with the second drawn from y = 100.
        int width = bitmaps.get(0).getWidth();
        int totalHeight = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            totalHeight += bitmaps.get(i).getHeight();
        }
        Bitmap result = Bitmap.createBitmap(width, totalHeight, bitmaps.get(0).getConfig());
        Canvas canvas = new Canvas(result);
        int top = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            canvas.drawBitmap(bitmaps.get(i), 0.0F, top, null);
            top += bitmaps.get(i).getHeight();
        }
        return result;
    }

    // 将两张图片竖向拼接，useMaxWidth 为 true 时按较宽的图对齐，否则按较窄的图对齐
    /** PNG bytes of the bitmap as one Base64 line (null for no bitmap). */
    public static String encodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /**
     * Only the bitmap whose width differs from the chosen width is rescaled, keeping its aspect
     * ratio, with nearest-neighbour sampling since filter is false; the inputs are not recycled.
     * Example: 1080x500 over 720x400 with useMaxWidth true scales the second to 1080x600 and gives
     * 1080x1100; with false the first becomes 720x333 and the result 720x733.
     */
    public static Bitmap combineBitmaps(Bitmap first, Bitmap second, boolean useMaxWidth) {
        if (first == null || first.isRecycled() || second == null || second.isRecycled()) {
            return null;
        }
        int width;
        if (useMaxWidth) {
            width = first.getWidth() > second.getWidth() ? first.getWidth() : second.getWidth();
        } else {
            width = first.getWidth() < second.getWidth() ? first.getWidth() : second.getWidth();
        }
        if (first.getWidth() != width) {
            first = Bitmap.createScaledBitmap(first, width,
                    (int) (first.getHeight() * 1.0F / first.getWidth() * width), false);
        } else if (second.getWidth() != width) {
            second = Bitmap.createScaledBitmap(second, width,
                    (int) (second.getHeight() * 1.0F / second.getWidth() * width), false);
        }
        int height = first.getHeight() + second.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect firstRect = new Rect(0, 0, first.getWidth(), first.getHeight());
        Rect secondRect = new Rect(0, 0, second.getWidth(), second.getHeight());
        // The second bitmap fills the full width directly below the first.
        Rect secondDstRect = new Rect(0, first.getHeight(), width, height);
        canvas.drawBitmap(first, firstRect, firstRect, null);
        canvas.drawBitmap(second, secondRect, secondDstRect, null);
        return result;
    }

    /**
     * Renders at most the first five items into one tall RGB_565 bitmap in adapter order, over the
     * list's background colour when that is a ColorDrawable. Items are not taken from the screen:
     * each gets a fresh view holder that is bound, measured at the list's width and laid out off
     * screen, so items scrolled out of view are captured too.
     */
    public static Bitmap captureRecyclerView(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Bitmap bitmap = null;
        if (adapter == null) return bitmap;
        final int maxItem = 5;
        // For BaseQuickAdapter the count comes from its data list, which the type-specific bind
        // calls below index into.
        int count = Math.min(adapter.getItemCount(), maxItem);
        if (adapter instanceof BaseQuickAdapter) {
            count = Math.min(((BaseQuickAdapter) adapter).getData().size(), maxItem);
        }
        Paint paint = new Paint();
        Bitmap bitmapBuffer;
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // 使用最大可用内存值的1/8作为缓存的大小。
        int cacheSize = maxMemory / 8;
        // Without a sizeOf override each entry counts as one, so with at most five entries nothing
        // is evicted and every snapshot is still there for the drawing pass.
        androidx.collection.LruCache<String, Bitmap> memoryCache = new androidx.collection.LruCache<>(cacheSize);
        int height = 0;
        for (int i = 0; i < count; i++) {
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView,
                    adapter.getItemViewType(i));
            if (viewHolder instanceof BaseViewHolder) {
                // These adapters get their own bind methods in place of onBindViewHolder during
                // capture; any other adapter, and holders that are not BaseViewHolder, go through
                // the normal bind.
                if (adapter instanceof RankUserAdapter) {
                    ((RankUserAdapter) adapter).convertHidingCount((BaseViewHolder) viewHolder,
                            ((RankUserAdapter) adapter).getData().get(i));
                } else if (adapter instanceof RankStatsAdapter) {
                    ((RankStatsAdapter) adapter).convertHidingCount((BaseViewHolder) viewHolder,
                            ((RankStatsAdapter) adapter).getData().get(i));
                } else if (adapter instanceof AnalysisRankAdapter) {
                    ((AnalysisRankAdapter) adapter).convertHideTag((BaseViewHolder) viewHolder,
                            ((AnalysisRankAdapter) adapter).getData().get(i));
                } else if (adapter instanceof RankUserSimpleAdapter) {
                    ((RankUserSimpleAdapter) adapter).convertHidingCount((BaseViewHolder) viewHolder,
                            ((RankUserSimpleAdapter) adapter).getData().get(i));
                } else if (adapter instanceof PersonalResumeAdapter) {
                    ((PersonalResumeAdapter) adapter).convertFirstItem((BaseViewHolder) viewHolder,
                            ((PersonalResumeAdapter) adapter).getData().get(i));
                } else {
                    adapter.onBindViewHolder(viewHolder, i);
                }
            } else {
                adapter.onBindViewHolder(viewHolder, i);
            }
            // Exact list width and unspecified height let each item take its natural height, which
            // is summed into the output height.
            viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(),
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(),
                    viewHolder.itemView.getMeasuredHeight());
            viewHolder.itemView.setDrawingCacheEnabled(true);
            viewHolder.itemView.buildDrawingCache();
            // getDrawingCache can return null; such an item still adds its height but is skipped
            // when drawing, which leaves background at the bottom.
            bitmapBuffer = viewHolder.itemView.getDrawingCache();
            if (bitmapBuffer != null) {
                memoryCache.put(String.valueOf(i), bitmapBuffer);
            }
            // The summed height becomes the output height; Bitmap.createBitmap rejects a zero
            // height or width, so the list must be measured and at least one item must have
            // height.
            height += viewHolder.itemView.getMeasuredHeight();
        }
        //创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        Drawable bgDrawable = recyclerView.getBackground();
        if (bgDrawable instanceof ColorDrawable)
            canvas.drawColor(((ColorDrawable) bgDrawable).getColor());
        Bitmap bitmapTem;
        height = 0;
        for (int i = 0; i < count; i++) {
            bitmapTem = memoryCache.get(String.valueOf(i));
            if (bitmapTem == null) {
                continue;
            }
            canvas.drawBitmap(bitmapTem, 0f, height, paint);
            height += bitmapTem.getHeight();
            // The item views are thrown away after capture, so each snapshot is recycled once
            // copied onto the canvas.
            bitmapTem.recycle();
        }
        return bitmap;
    }

    /**
     * Same capture as captureRecyclerView, but only for BaseQuickAdapter lists, with any other
     * adapter giving null, and with one more type-specific bind for AnalysisRankAdapter2.
     */
    public static Bitmap captureRecyclerViewItems(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        Bitmap bitmap = null;
        if (adapter == null) return bitmap;
        int maxItem = 5;
        if (adapter instanceof BaseQuickAdapter) {
            int count = Math.min(((BaseQuickAdapter) adapter).getData().size(), maxItem);
            Paint paint = new Paint();
            Bitmap bitmapBuffer;
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // 使用最大可用内存值的1/8作为缓存的大小。
            int cacheSize = maxMemory / 8;
            androidx.collection.LruCache<String, Bitmap> memoryCache = new androidx.collection.LruCache<>(cacheSize);
            int height = 0;
            for (int i = 0; i < count; i++) {
                // The holder is created for the view type at position i + 1, while data item i is
                // bound into it.
                RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(recyclerView, adapter.getItemViewType(i + 1));
                if (viewHolder instanceof BaseViewHolder) {
                    if (adapter instanceof RankUserAdapter) {
                        ((RankUserAdapter) adapter).convertHidingCount((BaseViewHolder) viewHolder,
                                ((RankUserAdapter) adapter).getData().get(i));
                    } else if (adapter instanceof RankStatsAdapter) {
                        ((RankStatsAdapter) adapter).convertHidingCount((BaseViewHolder) viewHolder,
                                ((RankStatsAdapter) adapter).getData().get(i));
                    } else if (adapter instanceof AnalysisRankAdapter) {
                        ((AnalysisRankAdapter) adapter).convertHideTag((BaseViewHolder) viewHolder,
                                ((AnalysisRankAdapter) adapter).getData().get(i));
                    } else if (adapter instanceof RankUserSimpleAdapter) {
                        ((RankUserSimpleAdapter) adapter).convertHidingCount((BaseViewHolder) viewHolder,
                                ((RankUserSimpleAdapter) adapter).getData().get(i));
                    } else if (adapter instanceof PersonalResumeAdapter) {
                        ((PersonalResumeAdapter) adapter).convertFirstItem((BaseViewHolder) viewHolder,
                                ((PersonalResumeAdapter) adapter).getData().get(i));
                    } else if (adapter instanceof AnalysisRankAdapter2) {
                        ((AnalysisRankAdapter2) adapter).convertAndHideFocus((BaseViewHolder) viewHolder,
                                ((AnalysisRankAdapter2) adapter).getData().get(i));
                    } else {
                        adapter.onBindViewHolder(viewHolder, i);
                    }
                } else {
                    adapter.onBindViewHolder(viewHolder, i);
                }
                viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(recyclerView.getWidth(),
                        View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(),
                        viewHolder.itemView.getMeasuredHeight());
                viewHolder.itemView.setDrawingCacheEnabled(true);
                viewHolder.itemView.buildDrawingCache();
                bitmapBuffer = viewHolder.itemView.getDrawingCache();
                if (bitmapBuffer != null) {
                    memoryCache.put(String.valueOf(i), bitmapBuffer);
                }
                height += viewHolder.itemView.getMeasuredHeight();
            }
            //创建对应大小的bitmap
            bitmap = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), height,
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = recyclerView.getBackground();
            if (bgDrawable instanceof ColorDrawable)
                canvas.drawColor(((ColorDrawable) bgDrawable).getColor());
            Bitmap bitmapTem;
            height = 0;
            for (int i = 0; i < count; i++) {
                bitmapTem = memoryCache.get(String.valueOf(i));
                if (bitmapTem == null) {
                    continue;
                }
                canvas.drawBitmap(bitmapTem, 0f, height, paint);
                height += bitmapTem.getHeight();
                bitmapTem.recycle();
            }
        }
        return bitmap;
    }

    /**
     * Fills in a 1:1 aspect and 300x300 as default figures and forwards to
     * openPictureConfirmWithSize.
     */
    public static void openPictureConfirm(Uri srcUri, Uri outputUri, Fragment fragment) {
        int outputX = 1, outputY = 1, maxWidth = 300, maxHeight = 300;
        openPictureConfirmWithSize(srcUri, outputUri, fragment, outputX, outputY, maxWidth, maxHeight);
    }

    // 打开图片确认页
    public static void openPictureConfirmWithSize(Uri srcUri, Uri outUri, Fragment fragment,
                                                  int outputX, int outputY, int maxWidth, int maxHeight) {
        // Starts ConfirmPictureActivity with the source uri string under "picPath"; the result
        // reaches the fragment's onActivityResult with request code 4, the same code
        // openPictureConfirmWithPath uses, so a handler cannot tell the two apart by code.
        Intent intent = new Intent(fragment.getActivity(), ConfirmPictureActivity.class);
        intent.putExtra("picPath", srcUri.toString());
        fragment.startActivityForResult(intent, 4);
    }

    public static void openPictureConfirmWithPath(Uri outUri, String srcUri, Fragment fragment) {
        // Same launch as openPictureConfirmWithSize, with the path string passed through
        // unchanged.
        Intent intent = new Intent(fragment.getActivity(), ConfirmPictureActivity.class);
        intent.putExtra("picPath", srcUri);
        fragment.startActivityForResult(intent, 4);
    }

    /**
     * 截取页面可见内容，去掉状态栏区域
     */
    public static Bitmap captureActivityScreen(Activity activity) {
        if (activity == null) {
            return null;
        }

        //1.获取最顶层的View
        View view = activity.getWindow().getDecorView();
        if (view == null) {
            return null;
        }
        //启用绘图缓存
        view.setDrawingCacheEnabled(true);
        //调用下面这个方法才能真正将当前视图缓存起来
        view.buildDrawingCache();
        //根据缓存创建Bitmap
        Bitmap bmp = view.getDrawingCache();
        //获取呈现在用户面前的图像区域，即屏幕坐标
        Rect frame = new Rect();
        // frame.top is where the visible window area starts below the status bar, so cropping from
        // it removes the bar. Example: a 1080x2340 decor view with frame.top 80 yields a 1080x2260
        // bitmap.
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap b = Bitmap.createBitmap(bmp, 0, statusBarHeight, view.getWidth(), view.getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }

    /**
     * 截取View可视区域内容，去掉状态栏区域
     *
     * @param view 获取最顶层的View传入， 参照 captureActivityScreen(Activity activity) 方法
     */
    public static Bitmap captureViewVisibleArea(Activity activity, View view) {
        if (activity == null) {
            return null;
        }

        if (view == null) {
            return null;
        }
        //启用绘图缓存
        view.setDrawingCacheEnabled(true);
        //调用下面这个方法才能真正将当前视图缓存起来
        view.buildDrawingCache();
        //根据缓存创建Bitmap
        Bitmap bmp = view.getDrawingCache();
        //获取呈现在用户面前的图像区域，即屏幕坐标
        Rect frame = new Rect();
        // The offset removed is the window's visible frame top, not the view's own position, so
        // the crop matches captureActivityScreen only for a view placed at the top of the window.
        view.getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        Bitmap b = Bitmap.createBitmap(bmp, 0, statusBarHeight, view.getWidth(), view.getHeight() - statusBarHeight);
        view.destroyDrawingCache();
        return b;
    }

    /**
     * Bits of corners choose which corners stay rounded, per the labels below, and pixels is the
     * radius. Example: corners 0x3 rounds only the top two, since ~0x3 has bits 0x4 and 0x8 set
     * and those corners are squared off.
     */
    public static Bitmap roundCorners(Bitmap bitmap, int pixels, int corners) {
        Bitmap realBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(realBitmap);
        // Only the mask's full alpha matters; SRC_IN below replaces this colour with the bitmap's
        // pixels.
        int color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // 先整体画一个圆角矩形
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        // 针对实际需要去掉不需要的圆角
        corners = ~corners;
        if ((corners & 0x1) != 0) {// 左上角
            canvas.drawRect(0f, 0f, roundPx, roundPx, paint);
        }
        if ((corners & 0x2) != 0) {// 右上角
            canvas.drawRect(rectF.right - roundPx, 0f, rectF.right, roundPx, paint);
        }
        if ((corners & 0x4) != 0) {// 左下角
            canvas.drawRect(0f, rectF.bottom - roundPx, roundPx, rectF.bottom, paint);
        }
        if ((corners & 0x8) != 0) {// 右下角
            canvas.drawRect(rectF.right - roundPx, rectF.bottom - roundPx, rectF.right,
                    rectF.bottom, paint);
        }
        // SRC_IN keeps source pixels only where the mask was painted, so the bitmap shows through
        // the shape and the cut corners stay transparent in the ARGB_8888 result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return realBitmap;
    }

    /**
     * Measures the view without constraints and renders it onto a white bitmap as wide as the
     * screen of WYResearchActivity.instance and as tall as the measured height. Returns null when
     * the view measures zero in either direction or the bitmap cannot be allocated after one
     * retry.
     */
    public static Bitmap captureViewDrawing(View view) {
        if (view == null)
            return null;
        view.setDrawingCacheEnabled(true);
        //调用下面这个方法才能真正将当前视图缓存起来
        view.buildDrawingCache();
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        if (view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0)
            return null;

        Bitmap bmp = null;
        try {
            bmp = Bitmap.createBitmap(ScreenUtil.getScreenWidth(WYResearchActivity.instance), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            // Asks for a collection and tries once more; a second OutOfMemoryError returns null.
            System.gc();
            try {
                bmp = Bitmap.createBitmap(ScreenUtil.getScreenWidth(WYResearchActivity.instance), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e1) {
                return bmp;
            }
        }
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        int iHeight = bmp.getHeight();

        //设置一下背景，这里只考虑了白色的情况
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bmp, 0, iHeight, paint);
        // draw uses the view's current layout bounds; the measure above only sets the bitmap
        // height.
        view.draw(canvas);
        return bmp;
    }

    // 返回View真实大小的图像
    public static Bitmap captureViewSize(View view) {
        if (view == null) {
            return null;
        }
        // Uses the laid-out size, so a view that has not been laid out yet is 0x0 and gives null.
        return captureViewOfSize(view, view.getWidth(), view.getHeight());
    }

    // 返回View指定大小的图像
    public static Bitmap captureViewOfSize(View view, int width, int height) {
        if (view == null) {
            return null;
        }
        // A zero size returns null before createBitmap would throw on it.
        if (width == 0 || height == 0) {
            return null;
        }
        //生成指定大小的图片
        Bitmap temBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(temBitmap);
        // Draws with the view's current bounds; content outside width and height is clipped, and
        // extra space stays transparent.
        view.draw(canvas);
        return temBitmap;
    }

    // 返回ScrollView全部内容的图像
    public static Bitmap captureScrollView(NestedScrollView scrollView) {
        // Output height is the sum of the children's heights, the whole scrollable content for the
        // usual single child. RGB_565 has no alpha, so uncovered or transparent parts come out
        // black, and a zero total height makes createBitmap throw.
        int h = 0;
        Bitmap bitmap;
        // 获取竖向滚动条的长度,即整个ScrollView的长度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    // 返回ScrollView全部内容的图像，子View背景设为白色
    public static Bitmap captureScrollViewWhite(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // 获取竖向滚动条的长度,即整个ScrollView的长度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Backgrounds are set on the live child views and stay white after the capture.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    // 返回ScrollView指定高度的图像，子View背景设为白色
    public static Bitmap captureScrollViewHeight(NestedScrollView scrollView, int h) {
        // h is used as given; content below it is cut off and any space past the content stays
        // black.
        Bitmap bitmap;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    // 返回ScrollView全部内容的图像，子View背景设为指定颜色
    public static Bitmap captureScrollViewColor(NestedScrollView scrollView, String color) {
        int h = 0;
        Bitmap bitmap;
        // 获取竖向滚动条的长度,即整个ScrollView的长度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // Color.parseColor accepts forms such as "#RRGGBB" and "#AARRGGBB" and throws
            // IllegalArgumentException on text it cannot parse; the colour stays on the children
            // afterwards.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor(color));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.RGB_565);
        scrollView.draw(new Canvas(bitmap));
        return bitmap;
    }

    // bitmap 转换成PNG格式的byte[]
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean isRecycle) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compression finishes before the optional recycle, so the bytes are complete even when
        // the bitmap is freed.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        if (isRecycle)
            bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            // close on a ByteArrayOutputStream has no effect; the bytes were already copied out
            // above.
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("将图片转换为二进制流失败！", e, true);
        }
        return bytes;
    }

    // 将图片压缩至指定大小
    public static byte[] compressBitmapToSize(Bitmap bitmap, boolean isRecycle, int maxKB) {
        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A first PNG pass is kept if it fits within maxKB; otherwise the result turns into JPEG,
        // so the returned format depends on the size.
        bitmap.compress(Bitmap.CompressFormat.PNG, options, baos);
        // Sizes are compared in whole KB. JPEG passes run at quality 100, 90, ..., 0; after the
        // pass at 0 options becomes -10 and the loop ends even if the bytes are still too big. A
        // negative maxKB therefore forces all eleven JPEG passes.
        while (baos.toByteArray().length / 1024 > maxKB) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
            if (options == -10)
                break;
        }
        if (isRecycle)
            bitmap.recycle();
        byte[] bytes = baos.toByteArray();
        try {
            baos.close();
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logError("将图片转换为二进制流失败！", e, true);
        }
        return bytes;
    }

    // dp 转 px，四舍五入
    public static int dpToPx(Context context, int dp) {
        // Rounds half away from zero: at density 2.75, 3 dp is 8.25 + 0.5 = 8.75, truncated to 8,
        // and -3 dp is -8.75, truncated toward zero to -8; 2 dp is 5.5 + 0.5 = 6.
        return (int) (dp * context.getResources().getDisplayMetrics().density + (dp >= 0 ? 1 : -1) * 0.5F);
    }

    /**
     * 彩色信息文字图片
     */
    public static Bitmap createTextBitmap(Context context, String content) {
        float textSize = 11.0F;
        // A single strip as wide as the screen and 24 dp high; the text is not wrapped, so a long
        // string runs past the right edge.
        Bitmap bitmap = Bitmap.createBitmap(DensityUtils.getScreenWidth(context), DensityUtils.dpToPx(context, 24.0F), Bitmap.Config.ARGB_8888);
        //2、创建画布和画笔
        Canvas canvas = new Canvas(bitmap);
        //4、填充背景颜色
        canvas.drawColor(context.getResources().getColor(R.color.canvas_draw_color));
        //5、定义绘制区域
        Rect targetRect = new Rect();
        targetRect.left = DensityUtils.dpToPx(context, 14.0F);
        targetRect.top = 0;
        targetRect.right = content.length();
        targetRect.bottom = DensityUtils.dpToPx(context, 24.0F);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        //6、初始化画笔属性
        paint.setColor(context.getResources().getColor(R.color.common_text_color_4));
        paint.setTextSize(DensityUtils.spToPx(context, textSize));

        //7、使用FontMetricsInt计算绘制的基线位置，并绘制文本在画布的区域内居中
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // Centres the text vertically by shifting the strip's middle by half the font's top and
        // bottom offsets. Example: bottom 66 px, font top -30 and bottom 8 give (66 + 0 - 8 + 30)
        // / 2 = 44.
        int baseline = (targetRect.bottom + targetRect.top - fontMetricsInt.bottom - fontMetricsInt.top) / 2;
        canvas.drawText(content, targetRect.left, baseline, paint);
        return bitmap;
    }

    /**
     * 保存图像并显示在相册中
     *
     * @param headBm 图片
     * @return 保存后的文件路径
     */
    public static String saveBitmapToGallery(Bitmap headBm) {
        String saveImagePath;
        // Same directory choice as loadPicture: the app's external files dir from API 30 on, the
        // shared storage root before.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveImagePath = WYResearchActivity.instance.getExternalFilesDir(null).getAbsolutePath() + "/meishi/msgpic/";
        } else {
            saveImagePath = Environment.getExternalStorageDirectory().getPath() + "/meishi/msgpic/";
        }
        File mydir = new File(saveImagePath);
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        // Names come from the current milliseconds, so two saves in the same millisecond share one
        // file and the later overwrites it.
        String fileNameForPic = System.currentTimeMillis() + ".jpg";
        File picure = new File(mydir, fileNameForPic);
        try {
            FileOutputStream fos = new FileOutputStream(picure);
            headBm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (java.io.IOException e) {
            // A write failure is only printed; the media store steps still run and the path is
            // still returned.
            e.printStackTrace();
        }
        try {
            // insertImage decodes the file and stores it as a new MediaStore entry; the scan
            // broadcast then asks the media scanner to index the written file itself.
            MediaStore.Images.Media.insertImage(WYResearchActivity.instance.getContentResolver(), picure.getAbsolutePath(),
                    fileNameForPic, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        WYResearchActivity.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(picure)));
        return saveImagePath + fileNameForPic;
    }

    // 保存位图
    public static String saveBitmapToMsgPic(Bitmap bitmapFile) {
        String saveImagePath;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            saveImagePath = WYResearchActivity.instance.getExternalFilesDir(null).getAbsolutePath() + "/meishi/msgpic/";
        } else {
            saveImagePath = Environment.getExternalStorageDirectory().getPath() + "/meishi/msgpic/";
        }
        File mydir = new File(saveImagePath);
        if (!mydir.exists()) {
            mydir.mkdirs();
        }
        String fileNameForPic = System.currentTimeMillis() + ".jpg";
        File picure = new File(mydir, fileNameForPic);
        try {
            FileOutputStream fouts = new FileOutputStream(picure);
            bitmapFile.compress(Bitmap.CompressFormat.JPEG, 100, fouts);
            fouts.flush();
            fouts.close();
        } catch (java.io.IOException e) {
            e.printStackTrace();
        }
        return saveImagePath + fileNameForPic;
    }

    /**
     * 从相册选择图片，返回输出文件的Uri
     */
    public static Uri startImagePicker(Activity ac, int CodeOut, int outputX, int outputY,
                                       int maxWidth) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        // The output uri names a userID_timestamp.png file in the shared storage root and is
        // returned so the caller can locate it later; the picker result comes back with request
        // code 3.
        Uri seclUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AppUtils2.userInfo.getUserID() + "_" + DateUtils.currentTimestamp() + ".png"));
        intent.putExtra("output", seclUri);
        ac.startActivityForResult(intent, 3);
        return seclUri;
    }

    public static Uri startImagePickerFragment(Fragment fragment, int CodeOut, int outputX, int outputY,
                                       int maxWidth) {
        Intent intent = new Intent();
        // ACTION_OPEN_DOCUMENT exists only from KitKat on, so older devices use
        // ACTION_GET_CONTENT; the document uris it returns are the kind getFilePathFromUri
        // resolves through its provider branches.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        intent.setType("image/*");
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);

        Uri seclUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), AppUtils2.userInfo.getUserID() + "_" + DateUtils.currentTimestamp() + ".png"));
        intent.putExtra("output", seclUri);
        fragment.startActivityForResult(intent, 3);
        return seclUri;
    }
}
