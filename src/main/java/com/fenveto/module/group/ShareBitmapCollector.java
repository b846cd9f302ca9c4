/*
 * Final step of the share capture. ShareCaptureStarter and ShareCaptureShower each wait 200 ms,
 * the second after making the share area visible, and then this task renders ten sections of the
 * GroupDetailNewFrag reached through shower.starter.frag into bitmaps. The bitmaps are wrapped in
 * ShareImgInfo entries and passed to showScrollTarget together with the starter's view. The
 * fragment's close area, share icon, owner or visitor buttons and title are then updated, and the
 * loading dialog is dismissed.
 */
package com.fenveto.module.group;

import android.graphics.Bitmap;
import android.view.View;

import com.fenveto.common.entity.ShareImgInfo;

import java.util.ArrayList;
import java.util.List;

import app.parser.ImageUtils;

/**
 * 采集分享布局的类
 */
public class ShareBitmapCollector implements Runnable
{
    public final ShareCaptureShower shower;

    public ShareBitmapCollector(ShareCaptureShower shower)
    {
        this.shower = shower;
    }

    @Override
    public void run()
    {
        Bitmap bitmap1 = ImageUtils.captureViewSize(shower.starter.frag.rl_title);
        Bitmap bitmap2 = ImageUtils.captureViewSize(shower.starter.frag.rl_detail_area);
        Bitmap bitmap3 = ImageUtils.captureViewSize(shower.starter.frag.ll_comb_info_area);
        Bitmap bitmap4 = ImageUtils.captureViewSize(shower.starter.frag.view_group_income);
        Bitmap bitmap5 = ImageUtils.captureViewSize(shower.starter.frag.view_performance);
        Bitmap bitmap6 = ImageUtils.captureViewSize(shower.starter.frag.view_hold_distribution);
        Bitmap bitmap7 = ImageUtils.captureViewSize(shower.starter.frag.view_hold_logic);
        Bitmap bitmap8 = ImageUtils.captureViewSize(shower.starter.frag.view_risk_dimension);
        Bitmap bitmap9 = ImageUtils.captureViewSize(shower.starter.frag.view_near_position);
        Bitmap bitmap10 = ImageUtils.captureViewSize(GroupDetailNewFrag.getShareArea(shower.starter.frag));
        // List order fixes the indices tested below: 0 is the title, 1 the detail area, 3 the
        // group income view and 9 the share area.
        List<Bitmap> bitmapList = new ArrayList<>();
        bitmapList.add(bitmap1);
        bitmapList.add(bitmap2);
        bitmapList.add(bitmap3);
        bitmapList.add(bitmap4);
        bitmapList.add(bitmap5);
        bitmapList.add(bitmap6);
        bitmapList.add(bitmap7);
        bitmapList.add(bitmap8);
        bitmapList.add(bitmap9);
        bitmapList.add(bitmap10);
        List<ShareImgInfo> infoList = new ArrayList<>();
        for (int i = 0; i < bitmapList.size(); i++)
        {
            // Indices 0, 1, 3 and 9 take the flags false, true and the rest take true, false; only
            // index 3 is also marked editable.
            if (i == 0 || i == 1 || i == 3 || i == 9)
            {
                ShareImgInfo shareImgInfo = new ShareImgInfo(bitmapList.get(i), false, true);
                if(i == 3) {
                    shareImgInfo.setHasCanEdit(true);
                }
                infoList.add(shareImgInfo);
            } else
            {
                infoList.add(new ShareImgInfo(bitmapList.get(i), true, false));
            }
        }
        GroupDetailNewFrag.showScrollTarget(shower.starter.frag, shower.starter.view, 30, GroupDetailNewFrag.getCombId(shower.starter.frag), infoList, GroupDetailNewFrag.getCombDetail(this.shower.starter.frag));
        GroupDetailNewFrag.getCloseArea(shower.starter.frag).setVisibility(View.VISIBLE);
        shower.starter.frag.iv_share.setVisibility(View.VISIBLE);
        shower.starter.frag.dismissLoadingDialog();
        // The owner of the portfolio gets tv_edit_user; anyone else gets the attend and
        // send-message buttons.
        if (GroupDetailNewFrag.isMyCombStatic(shower.starter.frag))
        {
            shower.starter.frag.tv_edit_user.setVisibility(View.VISIBLE);
        } else
        {
            shower.starter.frag.tv_attend.setVisibility(View.VISIBLE);
            shower.starter.frag.tv_send_message.setVisibility(View.VISIBLE);
        }
        // mCloseImg is shown only when it exists and the detail has hideFlag 1 or enabled 0.
        if (shower.starter.frag.mCloseImg != null && (GroupDetailNewFrag.getCombDetail(shower.starter.frag).getHideFlag() == 1 || GroupDetailNewFrag.getCombDetail(shower.starter.frag).getEnabled() == 0))
        {
            shower.starter.frag.mCloseImg.setVisibility(View.VISIBLE);
        }
        if (GroupDetailNewFrag.isTitleCollapsed(shower.starter.frag))
        {
            shower.starter.frag.tv_title.setText(GroupDetailNewFrag.getCombNameValue(shower.starter.frag));
        }
    }
}
