package com.fenveto.module.research;

import android.view.View;

import butterknife.Unbinder;

import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.homepage.view.HomePageAlbumView;
import com.fenveto.module.research.view.ResearchTelMeetingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import i.b.c;

public class MeetingFrag_ViewBinding implements Unbinder {
    
    public MeetingFrag_ViewBinding(MeetingFrag target, View view) {
        target.refresh_layout = c.d(view, 2131299604, "field 'refresh_layout'",
                SmartRefreshLayout.class);
        target.homeTelMeetingView = c.d(view, 2131297275, "field 'homeTelMeetingView'", ResearchTelMeetingView.class);
        target.basePageBannerView = c.d(view, 2131296484, "field 'basePageBannerView'", BasePageBannerView.class);
        target.home_album = c.d(view, 2131297264, "field 'home_album'", HomePageAlbumView.class);
    }
}
