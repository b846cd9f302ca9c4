/*
 * Last step of the share chain, run once the toolbar is hidden and the QR strip is visible. It
 * captures the page header, the current tab's share bitmaps and the QR strip, stacks them top to
 * bottom into one bitmap, saves it and opens the share dialog. It reaches AnalysisRankListFrag
 * through ShowQrTask and ShareCapture and uses its static accessors for the tab state. Afterwards
 * it restores the page: toolbar shown, QR strip hidden, loading dialog dismissed.
 */
package com.fenveto.module.analysis.frag;

import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import app.parser.ImageUtils;
import analyst.rank.ui.AnalystRankFragment;

public class ComposeShareTask implements Runnable {
    public final ShowQrTask showQrTask;

    public ComposeShareTask(ShowQrTask showQrTask) {
        this.showQrTask = showQrTask;
    }

    @Override
    public void run() {
        Bitmap headBitmap = ImageUtils.captureViewSize(showQrTask.capture.frag.ll_head);
        // The fragment at tabIndex decides which tab is captured, and each tab type has its own
        // capture method.
        Fragment fragment = AnalysisRankListFrag.getFragments(showQrTask.capture.frag).get(AnalysisRankListFrag.getTabIndex(showQrTask.capture.frag));
        // Stays null if no branch matches; the image then holds only the header and the QR strip.
        List<Bitmap> tabBitmaps = null;
        if (fragment instanceof InfluenceTabFrag && AnalysisRankListFrag.getInfluenceTab(showQrTask.capture.frag) != null) {
            tabBitmaps = AnalysisRankListFrag.getInfluenceTab(showQrTask.capture.frag).captureScreenshots();
        }
        if (fragment instanceof AnalystRankFragment && AnalysisRankListFrag.getRankTab(showQrTask.capture.frag) != null) {
            tabBitmaps = AnalysisRankListFrag.getRankTab(showQrTask.capture.frag).captureShareBitmaps();
        }
        if (fragment instanceof PerformanceTabFrag && AnalysisRankListFrag.getPerformanceTab(showQrTask.capture.frag) != null) {
            tabBitmaps = AnalysisRankListFrag.getPerformanceTab(showQrTask.capture.frag).captureShareBitmaps();
        }
        if (fragment instanceof NewWealthTabFrag && AnalysisRankListFrag.getNewWealthTab(showQrTask.capture.frag) != null) {
            tabBitmaps = AnalysisRankListFrag.getNewWealthTab(showQrTask.capture.frag).captureShareBitmaps();
        }
        if (fragment instanceof ScoreTabFrag && AnalysisRankListFrag.getScoreTab(showQrTask.capture.frag) != null) {
            tabBitmaps = AnalysisRankListFrag.getScoreTab(showQrTask.capture.frag).captureShareBitmaps();
        }
        Bitmap qrBitmap = ImageUtils.captureViewSize(showQrTask.capture.frag.mQRArea);
        // Stack header, tab content and QR code into one image
        List<Bitmap> toBeStacks = new ArrayList<>();
        toBeStacks.add(headBitmap);
        if (tabBitmaps != null && tabBitmaps.size() > 0) {
            toBeStacks.addAll(tabBitmaps);
        }
        toBeStacks.add(qrBitmap);
        Bitmap bitmap = ImageUtils.mergeBitmapsVertical(toBeStacks);
        // The source bitmaps are recycled only after the merge has read them. The merged bitmap is
        // kept because the share dialog still needs it.
        for (Bitmap item : toBeStacks) {
            item.recycle();
        }
        String shareImgUrl = ImageUtils.saveBitmapToGallery(bitmap);
        // Passes the merged bitmap and its saved path with share type 87; the text, link and id
        // arguments are left empty, null or zero.
        AnalysisRankListFrag.shareWithImage(showQrTask.capture.frag, showQrTask.capture.view, 87, 0, "", null, null, 0, null, bitmap, shareImgUrl, 0, null);
        showQrTask.capture.frag.rl_toolbar.setVisibility(View.VISIBLE);
        showQrTask.capture.frag.mQRArea.setVisibility(View.GONE);
        showQrTask.capture.frag.dismissLoadingDialog();
    }
}
