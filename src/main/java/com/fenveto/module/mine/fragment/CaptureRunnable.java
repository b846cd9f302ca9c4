/*
 * Builds and shares a single image of the page as the last step of the delayed share chain. It
 * captures the header with its top 50dp cut off, then the résumé list if resumeList has entries,
 * then the QR area. It stacks the three parts into one bitmap, saves it and opens the share dialog
 * through the fragment. It then hides the QR area again and brings back the owner-only controls
 * when the logged-in user owns the résumé. Last, it closes the loading dialog that shareResumeCard
 * opened.
 */
package com.fenveto.module.mine.fragment;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.ui.DensityUtils;
import app.parser.AppUtils2;
import app.parser.ImageUtils;

/**
 * <p>use for 截图</p>
 */
public class CaptureRunnable implements Runnable {
    /**
     * The way back to the fragment and to the clicked view: both are read through its
     * shareRunnable.
     */
    public final HideViewsRunnable hideViewsRunnable;

    public CaptureRunnable(HideViewsRunnable hideViewsRunnable) {
        this.hideViewsRunnable = hideViewsRunnable;
    }

    public void run() {
        //截取
        Bitmap fullCapture = ImageUtils.captureViewSize(hideViewsRunnable.shareRunnable.fragment.ll_head);
        //去掉顶部50dp
        int top = DensityUtils.dp2px(WorkExperienceFrag.captureActivityOf(hideViewsRunnable.shareRunnable.fragment), 50);
        //裁剪后的图片
        Bitmap croppedCapture = Bitmap.createBitmap(fullCapture, 0, top, fullCapture.getWidth(), fullCapture.getHeight() - top, null, false);
        // The full header capture is freed once the cropped copy exists. For example, at 3x
        // density top is 150 px, so a 900 px tall header gives a 750 px crop.
        fullCapture.recycle();
        //截取列表
        Bitmap listCapture = null;
        // The list is left out when resumeList is empty. showEmptyPlaceholder only changes the
        // adapter, so its placeholder row never reaches the capture.
        if (hideViewsRunnable.shareRunnable.fragment.resumeList != null && hideViewsRunnable.shareRunnable.fragment.resumeList.size() != 0) {
            listCapture = ImageUtils.captureRecyclerView(hideViewsRunnable.shareRunnable.fragment.list);
        }
        //截取二维码
        Bitmap qrCapture = ImageUtils.captureViewSize(hideViewsRunnable.shareRunnable.fragment.mQRArea);
        //合成图片
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        // The order of adds sets the order from top to bottom in the merged image: header,
        // optional list, then QR area.
        bitmaps.add(croppedCapture);
        if (listCapture != null) {
            bitmaps.add(listCapture);
        }
        bitmaps.add(qrCapture);
        Bitmap bitmap = ImageUtils.mergeBitmapsVertical(bitmaps);

        //回收
        for (Bitmap part : bitmaps) {
            // Every part, including the cropped header, is recycled after merging; only the merged
            // bitmap and its saved path are used from here on.
            part.recycle();
        }
        String bgUrl = ImageUtils.saveBitmapToMsgPic(bitmap);
        // 87 is passed as the share type, together with the merged bitmap and its saved path;
        // every other field is zero, empty or null.
        WorkExperienceFrag.shareCapturedCard(hideViewsRunnable.shareRunnable.fragment, hideViewsRunnable.shareRunnable.view, 87, 0, "", null, null, 0, null, bitmap, bgUrl, 0, null);

        hideViewsRunnable.shareRunnable.fragment.mQRArea.setVisibility(View.GONE);
        // The publish, add and edit controls hidden by HideViewsRunnable come back only when the
        // logged-in user ID equals the résumé's uid; for other viewers they stay hidden.
        if (AppUtils2.userInfo != null && hideViewsRunnable.shareRunnable.fragment.resumeInfo != null && AppUtils2.userInfo.getUserID() == hideViewsRunnable.shareRunnable.fragment.resumeInfo.getUid()) {
            hideViewsRunnable.shareRunnable.fragment.ll_publish.setVisibility(View.VISIBLE);
            hideViewsRunnable.shareRunnable.fragment.rl_add_experience.setVisibility(View.VISIBLE);
            hideViewsRunnable.shareRunnable.fragment.tv_edit_user_info.setVisibility(View.VISIBLE);
        }
        // Closes the dialog opened by shareResumeCard, which stays up for the whole chain.
        hideViewsRunnable.shareRunnable.fragment.dismissLoadingDialog();
    }
}
