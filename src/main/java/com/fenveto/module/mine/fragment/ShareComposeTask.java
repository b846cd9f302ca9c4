/*
 * Last step of the share chain: builds one tall image from the page header, part of the current
 * tab's list and the QR area, saves it, opens the share dialog and puts the header controls back.
 * It reaches all state through captureTask.startTask.frag, so it relies on that fragment's
 * fragments list, currentTabIndex and child fields still matching. The list part's height comes
 * from the current child fragment; when that height is zero the image holds only header and QR.
 * Finally the QR area is hidden, the controls get the same visibility bindHeaderInfo gives them,
 * and the loading dialog from startShare is closed.
 */
package com.fenveto.module.mine.fragment;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.ui.DensityUtils;
import app.parser.ImageUtils;
import app.empower.cancel.ActivityListFrag;
import app.empower.cancel.ReportListFrag;
import app.empower.cancel.SimulationCombFrag;
import app.empower.cancel.ViewPointTabFrag;

import java.util.ArrayList;
import java.util.List;

public class ShareComposeTask implements Runnable {

    public final ShareCaptureTask captureTask;

    public ShareComposeTask(ShareCaptureTask captureTask) {
        this.captureTask = captureTask;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageUtils.captureViewSize(captureTask.startTask.frag.ll_head);
        // 把不需要的头部切割掉
        int cutHeight = DensityUtils.dip2px(captureTask.startTask.frag.getShareActivity(), 50.0F);
        Bitmap bmp = Bitmap.createBitmap(bitmap,
                0, cutHeight, bitmap.getWidth(), bitmap.getHeight() - cutHeight, null, false);

        // 先释放，减少内存消耗
        bitmap.recycle();
        int totalListHeight = 0;
        // Each tab type gives its own height: selectFrag its computed list height, viewPointFrag
        // its current scroll offset, the other three the height of their first five items; a tab
        // of none of these types leaves 0.
        Fragment currentFragment = captureTask.startTask.frag.fragments.get(captureTask.startTask.frag.currentTabIndex);

        // 根据当前tab分别处理不同的Fragment的截屏
        if (currentFragment instanceof NewPersonCenterSelectFrag) {
            if (captureTask.startTask.frag.selectFrag != null) {
                totalListHeight = captureTask.startTask.frag.selectFrag.calculateListHeight();
            }
        }
        if (currentFragment instanceof SimulationCombFrag) {
            if (captureTask.startTask.frag.combinationFrag != null) {
                totalListHeight = captureTask.startTask.frag.combinationFrag.getFirstFiveHeight();
            }
        }

        if (currentFragment instanceof ViewPointTabFrag) {
            if (captureTask.startTask.frag.viewPointFrag != null) {
                totalListHeight = captureTask.startTask.frag.viewPointFrag.getCurrentScrollOffset();
            }
        }
        if (currentFragment instanceof ReportListFrag) {
            if (captureTask.startTask.frag.reportFrag != null) {
                totalListHeight = captureTask.startTask.frag.reportFrag.getFirstFiveItemsHeight();
            }
        }
        if (currentFragment instanceof ActivityListFrag) {
            if (captureTask.startTask.frag.conferenceFrag != null) {
                totalListHeight = captureTask.startTask.frag.conferenceFrag.getFirstFiveHeight();
            }
        }
        Bitmap scrollViewBitmap = null;
        // The scroll view is captured down to that height only when it is positive.
        if (totalListHeight > 0) {
            scrollViewBitmap = ImageUtils.captureScrollViewHeight(captureTask.startTask.frag.nested_scroll_view,
                    totalListHeight);
        }
        Bitmap qrBitmap = ImageUtils.captureViewSize(captureTask.startTask.frag.mQRArea);
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bmp); // 头部
        if (scrollViewBitmap != null) {
            bitmaps.add(scrollViewBitmap); // 中间列表
        }
        // Parts are stacked top to bottom as header, optional list, QR.
        bitmaps.add(qrBitmap);
        Bitmap finalBitmap = ImageUtils.mergeBitmapsVertical(bitmaps);
        // The parts are recycled after merging; finalBitmap is kept because the dialog receives
        // it.
        for (Bitmap b : bitmaps) {
            b.recycle();
        }
        String path = ImageUtils.saveBitmapToGallery(finalBitmap);
        // Passes the merged bitmap and its saved path; the other content fields are empty or zero.
        captureTask.startTask.frag.openShareDialog(captureTask.startTask.view, 87, 0, "", null, null, 0, null, finalBitmap, path, 0, null);
        captureTask.startTask.frag.mQRArea.setVisibility(View.GONE);
        if (captureTask.startTask.frag.isSelf) {
            captureTask.startTask.frag.iv_chart.setVisibility(View.GONE);
            captureTask.startTask.frag.tv_new_focus.setVisibility(View.GONE);
            captureTask.startTask.frag.tv_new_edit.setVisibility(View.VISIBLE);
            captureTask.startTask.frag.tv_back_to_old.setVisibility(View.VISIBLE);
            // The honour view is made visible again whether or not ShareCaptureTask hid it.
            captureTask.startTask.frag.new_person_honour_view.setVisibility(View.VISIBLE);
        } else {
            captureTask.startTask.frag.iv_chart.setVisibility(View.VISIBLE);
            captureTask.startTask.frag.tv_new_focus.setVisibility(View.VISIBLE);
            captureTask.startTask.frag.tv_new_edit.setVisibility(View.GONE);
            captureTask.startTask.frag.tv_back_to_old.setVisibility(View.INVISIBLE);
        }
        captureTask.startTask.frag.dismissLoadingDialog();
    }

}
