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
    public final HideViewsRunnable hideViewsRunnable;

    public CaptureRunnable(HideViewsRunnable hideViewsRunnable) {
        this.hideViewsRunnable = hideViewsRunnable;
    }

    /**
     * Stacks, top to bottom, the header minus its top 50 dp, the list when resumeList is
     * non-empty, and the QR area.
     */
    public void run() {
        //截取
        Bitmap bitmap0 = ImageUtils.captureViewSize(hideViewsRunnable.shareRunnable.fragment.ll_head);
        //去掉顶部50dp
        int top = DensityUtils.dp2px(WorkExperienceFrag.captureActivityOf(hideViewsRunnable.shareRunnable.fragment), 50);
        //裁剪后的图片
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap0, 0, top, bitmap0.getWidth(), bitmap0.getHeight() - top, null, false);
        // Since top is above 0 the crop is a new bitmap, so the full capture can be freed.
        bitmap0.recycle();
        //截取列表
        Bitmap bitmap2 = null;
        if (hideViewsRunnable.shareRunnable.fragment.resumeList != null && hideViewsRunnable.shareRunnable.fragment.resumeList.size() != 0) {
            bitmap2 = ImageUtils.captureRecyclerView(hideViewsRunnable.shareRunnable.fragment.list);
        }
        //截取二维码
        Bitmap bitmap3 = ImageUtils.captureViewSize(hideViewsRunnable.shareRunnable.fragment.mQRArea);
        //合成图片
        List<Bitmap> bitmaps = new ArrayList<Bitmap>();
        bitmaps.add(bitmap1);
        if (bitmap2 != null) {
            bitmaps.add(bitmap2);
        }
        bitmaps.add(bitmap3);
        Bitmap bitmap = ImageUtils.mergeBitmapsVertical(bitmaps);

        //回收
        for (Bitmap bitmap4 : bitmaps) {
            bitmap4.recycle();
        }
        String bgUrl = ImageUtils.saveBitmapToMsgPic(bitmap);
        WorkExperienceFrag.shareCapturedCard(hideViewsRunnable.shareRunnable.fragment, hideViewsRunnable.shareRunnable.view, 87, 0, "", null, null, 0, null, bitmap, bgUrl, 0, null);

        hideViewsRunnable.shareRunnable.fragment.mQRArea.setVisibility(View.GONE);
        // Owner controls come back only for the resume's own author, and only when resumeInfo is
        // loaded.
        if (AppUtils2.userInfo != null && hideViewsRunnable.shareRunnable.fragment.resumeInfo != null && AppUtils2.userInfo.getUserID() == hideViewsRunnable.shareRunnable.fragment.resumeInfo.getUid()) {
            hideViewsRunnable.shareRunnable.fragment.ll_publish.setVisibility(View.VISIBLE);
            hideViewsRunnable.shareRunnable.fragment.rl_add_experience.setVisibility(View.VISIBLE);
            hideViewsRunnable.shareRunnable.fragment.tv_edit_user_info.setVisibility(View.VISIBLE);
        }
        // Closes the loading dialog opened in shareResumeCard.
        hideViewsRunnable.shareRunnable.fragment.dismissLoadingDialog();
    }
}
