package com.fenveto.module.research;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.homepage.view.HomePageAlbumView;
import com.fenveto.module.research.view.ResearchTelMeetingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MeetingFrag_ViewBinding implements Unbinder {
    
    public MeetingFrag_ViewBinding(MeetingFrag target, View view) {
        target.refresh_layout = Utils.findRequiredViewAsType(view, 2131299604, "field 'refresh_layout'",
                SmartRefreshLayout.class);
        target.homeTelMeetingView = Utils.findRequiredViewAsType(view, 2131297275, "field 'homeTelMeetingView'", ResearchTelMeetingView.class);
        target.basePageBannerView = Utils.findRequiredViewAsType(view, 2131296484, "field 'basePageBannerView'", BasePageBannerView.class);
        target.home_album = Utils.findRequiredViewAsType(view, 2131297264, "field 'home_album'", HomePageAlbumView.class);
    }
    @Override public void unbind() { }
}
