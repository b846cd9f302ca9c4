/*
 * Second step of the share capture: makes the share area of starter.frag visible, then posts
 * ShareBitmapCollector 200 ms later before its views are captured.
 */
package com.fenveto.module.group;

import android.os.Handler;
import android.view.View;

/**
 * 显示隐藏的分享布局的类
 */
public class ShareCaptureShower implements Runnable
{
    public final ShareCaptureStarter starter;

    public ShareCaptureShower(ShareCaptureStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public void run()
    {
        GroupDetailNewFrag.getShareArea(starter.frag).setVisibility(View.VISIBLE);
        new Handler().postDelayed(new ShareBitmapCollector(this), 200);
    }
}
