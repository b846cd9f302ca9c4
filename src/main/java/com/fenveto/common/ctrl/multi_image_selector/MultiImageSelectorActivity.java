/*
 * Opens the system content picker for images as soon as the activity is first created, then turns
 * the returned Uris into file paths and finishes with them. onCreate reads the count and mode
 * extras into maxCount and multi, and onActivityResult later uses maxCount to cap how many picked
 * items are kept. Each Uri goes through localPath, which uses a file Uri's path directly or copies
 * a content Uri's bytes into the cache directory. The result is RESULT_OK only when at least one
 * path came back.
 */
package com.fenveto.common.ctrl.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Picks images from the device (the system picker) and returns their local file paths as the
 * "select_result" string list. Extras: "max_select_count" (how many at most), "select_count_mode"
 * (0 = single, 1 = multi; a max of 1 is always single), "show_camera" (not offered here).
 */
public class MultiImageSelectorActivity extends Activity {
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_RESULT = "select_result";
    public static final int MODE_SINGLE = 0;
    public static final int MODE_MULTI = 1;
    /**
     * Request code checked in onActivityResult, so a result from any other request ends the
     * activity as cancelled.
     */
    public static final int REQUEST_PICK = 100;

    /**
     * Defaults to 9 when the caller gives no count, and is read from the intent again in each
     * onCreate.
     */
    public int maxCount = 9;
    public boolean multi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        // Multi-select needs both MODE_MULTI (also the default when the extra is absent) and more
        // than one allowed image, e.g. count 1 with mode 1 still gives single selection.
        multi = getIntent().getIntExtra(EXTRA_SELECT_MODE, MODE_MULTI) == MODE_MULTI && maxCount > 1;
        // Only on a fresh start: after recreation the picker launched earlier is still pending,
        // and its result arrives in onActivityResult.
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multi);
            try {
                startActivityForResult(Intent.createChooser(pick, "选择图片"), REQUEST_PICK);
            } catch (Exception e) {
                // If no app can handle the chooser intent, the caller gets RESULT_CANCELED at
                // once.
                setResult(RESULT_CANCELED);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A back press in the picker, a different request or missing data all end with
        // RESULT_CANCELED and no result extra.
        if (requestCode != REQUEST_PICK || resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            // Several picks arrive as ClipData, and the loop stops once maxCount Uris are taken,
            // so with maxCount 9 and 12 picked only the first 9 are kept.
            for (int i = 0; i < clip.getItemCount() && uris.size() < maxCount; i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            // A single pick arrives only as the intent's data Uri.
            uris.add(data.getData());
        }
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : uris) {
            String path = localPath(uri);
            // Uris that could not be resolved to a path are dropped, so the list may be shorter
            // than the pick.
            if (path != null) {
                paths.add(path);
            }
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(paths.isEmpty() ? RESULT_CANCELED : RESULT_OK, result);
        finish();
    }

    /** A file Uri's path; a content Uri is copied into the cache and that copy's path returned. */
    public String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // nanoTime in the name keeps the copies made for one result apart.
        File out = new File(getCacheDir(), "pick_" + System.nanoTime() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                // A null stream yields null, so the caller skips this Uri.
                return null;
            }
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8192-byte chunks until the stream reports its end.
            while ((n = in.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any open, read or write failure returns null, so the caller skips that Uri.
            return null;
        }
    }
}
