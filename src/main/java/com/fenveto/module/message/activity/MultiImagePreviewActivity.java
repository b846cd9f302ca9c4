/*
 * Shows a swipeable full-screen preview of image paths or http(s) URLs passed in the launching
 * Intent, with a page counter, an optional delete button and a long-press menu that saves the
 * current image to the gallery. onCreate reads the extras, installs ImagePagerAdapter and keeps
 * pageIndex equal to the ViewPager's current page through onPageSelected. Deleting removes the
 * path from imagePaths, rebuilds the adapter and posts a deletePhotoEvent with the removed index
 * on the default EventBus. Saving runs on a new thread: getImageFile resolves a local File
 * (blocking on a Glide download for URLs), showSavedMessage writes it through ImageUtils and posts
 * the toast back with runOnUiThread.
 */
package com.fenveto.module.message.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.fenveto.R;
import com.fenveto.common.photo.photoviewer.photoviewlibs.PhotoView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import app.data.common.EventKeys;
import app.data.common.ImageLoader;
import app.data.common.StockHolder;
import app.parser.ImageUtils;
import app.parser.ScreenUtil;
import app.core.data.widget.photo.view.listener.OnViewTapListener;
import app.ui.ToastHelper;

public class MultiImagePreviewActivity extends Activity {
    public ViewPager viewPager;
    public TextView deleteButton;
    public TextView counterText;
    public ImageView backButton;
    public AlertDialog menuDialog;

    /**
     * Current page, kept in step by onPageSelected; onDeleteClick removes the path at this index
     * and the counter shows it plus one.
     */
    public int pageIndex;
    public ArrayList<String> imagePaths = null;
    /**
     * -1 means no placeholder; only pages whose path is null use it.
     */
    public int placeholderResId = -1;

    /**
     * onCreate overwrites this with the "extra_default_delete_img" extra, which is false when the
     * extra is absent.
     */
    public boolean canDelete = true;

    /**
     * Runs on the worker thread started by onSaveButtonClick, because getImageFile can block on a
     * download. A null file means nothing is saved, no toast is shown and the menu stays open.
     */
    private void saveImageAt(int position) {
        File saveFile = getImageFile(position);
        if (saveFile != null) {
            showSavedMessage(saveFile);
        }
    }

    private void onSaveButtonClick(View v) {
        // The page is read here on the UI thread so the worker never touches the ViewPager.
        int idx = viewPager.getCurrentItem();
        new Thread(() -> saveImageAt(idx)).start();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Example with 3 images: on the last page (2) delIdx is 2, pageIndex drops to 1, the list
     * shrinks to 2 and the counter reads "2/2"; on page 0 the index stays 0 and the former second
     * image is shown. With a single image it is removed and the activity closes. Both branches
     * post the index as it was before removal.
     */
    private void onDeleteClick(View v) {
        int delIdx = pageIndex;
        if (imagePaths.size() > 1) {
            if (pageIndex != 0 && pageIndex == (imagePaths.size() - 1)) {
                pageIndex--;
            }
            imagePaths.remove(delIdx);
            // A new adapter recreates every page from the shortened list, so no page keeps showing
            // the removed image.
            viewPager.setAdapter(new ImagePagerAdapter());
            viewPager.setCurrentItem(pageIndex);
            updateCounter();
        } else {
            imagePaths.remove(pageIndex);
            finish();
        }
        org.greenrobot.eventbus.EventBus.getDefault().post(new StockHolder(EventKeys.deletePhotoEvent, delIdx));
    }

    /**
     * Touches views, so callers on the worker thread reach it through runOnUiThread.
     */
    private void showToastAndDismiss(String text) {
        ToastHelper.showShortToast(this, text);
        if (menuDialog != null) {
            menuDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every close path, including tap-to-close and deleting the last image: no enter
        // animation, and the exit animation resource given by id.
        overridePendingTransition(0, 2130771981);
    }

    /**
     * Returns an existing local File for the image at pos, or null. Remote URLs are downloaded
     * through Glide into its file cache first; Integer.MIN_VALUE for both sizes is Glide's
     * original-size value. Must not run on the main thread because it waits on the download.
     */
    public final File getImageFile(int pos) {
        String path = imagePaths.get(pos);
        if (path.startsWith("http://") || path.startsWith("https://")) {
            Future saveFuture = com.bumptech.glide.Glide.with(this).asFile().load(path)
                    .submit(Integer.MIN_VALUE, Integer.MIN_VALUE);
            try {
                // get() blocks until Glide finishes or fails.
                File file = (File) saveFuture.get();
                if (file != null) {
                    if (file.exists()) {
                        return file;
                    } else {
                        return null;
                    }
                } else {
                    return null;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            // After an interrupted or failed download the path is cleared so the check below
            // returns null instead of treating the URL as a file path.
            path = null;
        }
        // Local paths: a blank path or a file that does not exist both give null.
        if (path == null || path.trim().length() == 0) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * The save button starts the background save and leaves dismissing the dialog to
     * showToastAndDismiss; cancel only dismisses. A null window binds nothing.
     */
    public final void bindDialogButtons(Window menuWindow) {
        if (menuWindow == null) {
            return;
        }
        TextView savePhoto = (TextView) menuWindow.findViewById(R.id.tv_save_photo);
        TextView cancel = (TextView) menuWindow.findViewById(R.id.tv_cancel);
        savePhoto.setOnClickListener(v -> {
            onSaveButtonClick(v);
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuDialog.dismiss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_image_preview);

        viewPager = (ViewPager) findViewById(R.id.viewer);
        deleteButton = (TextView) findViewById(R.id.tv_delete);
        counterText = findViewById(R.id.tv_idx);
        backButton = findViewById(R.id.iv_back);

        Intent intent = getIntent();

        // imagePaths must be non-null, since updateCounter and the adapter call size() on it right
        // away.
        pageIndex = intent.getIntExtra("curIdx", 0);
        imagePaths = intent.getStringArrayListExtra("imagePaths");
        placeholderResId = intent.getIntExtra("resId", -1);
        canDelete = intent.getBooleanExtra("extra_default_delete_img", false);
        deleteButton.setVisibility(canDelete ? View.VISIBLE : View.GONE);
        updateCounter();
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(pageIndex);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int pageIdx) {
                MultiImagePreviewActivity.this.pageIndex = pageIdx;
                updateCounter();
            }
        });
        backButton.setOnClickListener(v -> {
            onBackClick(v);
        });
        deleteButton.setOnClickListener(v -> {
            onDeleteClick(v);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (menuDialog != null) {
            if (menuDialog.isShowing()) {
                menuDialog.dismiss();
            }
            menuDialog = null;
        }
    }

    /**
     * Runs on the worker thread: decodes the whole file into a Bitmap, lets ImageUtils store it in
     * the gallery and formats the returned path into the message, then posts the toast and dialog
     * dismissal to the UI thread.
     */
    public final void showSavedMessage(File saveFile) {
        if (saveFile != null && saveFile.exists()) {
            String fileFullName = saveFile.getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(fileFullName);
            String path = ImageUtils.saveBitmapToGallery(bitmap);
            String message = String.format(getString(R.string.multi_image_preview_text), path);
            runOnUiThread(() -> showToastAndDismiss(message));
        }
    }

    /**
     * Each long press builds a new dialog and replaces the menuDialog reference. show() comes
     * first so the window exists and the custom layout replaces the content AlertDialog installs
     * when shown; the width is then set to the full screen width at the bottom.
     */
    public final void showMenuDialog() {
        menuDialog = new AlertDialog.Builder(MultiImagePreviewActivity.this).create();
        menuDialog.show();
        Window window = menuDialog.getWindow();
        window.setContentView(R.layout.activity_multi_image_preview_window_set_content_view);
        window.setGravity(Gravity.BOTTOM);
        bindDialogButtons(window);
        WindowManager.LayoutParams params = menuDialog.getWindow().getAttributes();
        params.width = ScreenUtil.getScreenWidth(MultiImagePreviewActivity.this);
        menuDialog.getWindow().setAttributes(params);
    }

    public final void updateCounter() {
        // For example pageIndex 0 of 5 images shows "1/5".
        counterText.setText((pageIndex + 1) + "/" + imagePaths.size());
    }

    /**
     * Creates one PhotoView per path on demand and removes it when the ViewPager drops the page;
     * the page key is the view itself.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, final int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            String path = imagePaths.get(position);

            // A null path shows the placeholder, if one was given, and is tagged -1. Every other
            // page is tagged with its position.
            if (path == null) {
                if (placeholderResId != -1) {
                    photoView.setImageResource(placeholderResId);
                }
                photoView.setTag(-1);
            } else {
                // Remote images go through ImageLoader; local files load through Glide with
                // default_image as placeholder and error image.
                if (path.startsWith("http://") || path.startsWith("https://")) {
                    ImageLoader.loadPlain(MultiImagePreviewActivity.this, path, photoView);
                } else {
                    try {
                        File file = new File(path);
                        com.bumptech.glide.Glide.with(MultiImagePreviewActivity.this).load(file)
                                .error(R.drawable.default_image).placeholder(R.drawable.default_image)
                                .into(photoView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                photoView.setTag(position);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            photoView.setOnViewTapListener(new OnViewTapListener() {

                @Override
                public void onViewTap(View tview, float x, float y) {
                    // A single tap anywhere on the image closes the preview.
                    MultiImagePreviewActivity.this.finish();
                }
            });

            photoView.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    // Pages tagged -1 (null paths) get no save menu; returning false leaves the
                    // long press unconsumed.
                    if ((Integer) v.getTag() != -1) {
                        showMenuDialog();
                    }
                    return false;
                }

            });

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
