/*
 * First step of the share capture: holds the detail fragment and a view, and when run posts
 * ShareCaptureShower 200 ms later on a Handler bound to the current thread's Looper.
 */
package com.fenveto.module.group;

import android.os.Handler;
import android.view.View;

/**
 * 分享截图的起始任务，延迟后显示分享区域
 */
public class ShareCaptureStarter implements Runnable
{
    public final GroupDetailNewFrag frag;
    public final View view;

    public ShareCaptureStarter(GroupDetailNewFrag frag, View view)
    {
        this.frag = frag;
        this.view = view;
    }

    @Override
    public void run()
    {
        new Handler().postDelayed(new ShareCaptureShower(this), 200);
    }
}
