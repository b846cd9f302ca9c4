/*
 * Binds the four view fields of a MeetingFrag by looking each id up in the given root view and
 * casting it to the field's declared type. Every lookup is required, so a missing view or a wrong
 * type fails while the binder is constructed.
 */
package com.fenveto.module.research;

import com.fenveto.R;
import android.view.View;

import butterknife.Unbinder;

import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.homepage.view.HomePageAlbumView;
import com.fenveto.module.research.view.ResearchTelMeetingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class MeetingFrag_ViewBinding implements Unbinder {
    
    public MeetingFrag_ViewBinding(MeetingFrag target, View view) {
        target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout_5, "field 'refresh_layout'",
                SmartRefreshLayout.class);
        target.homeTelMeetingView = Utils.findRequiredViewAsType(view, R.id.home_tel_meeting_view_2, "field 'homeTelMeetingView'", ResearchTelMeetingView.class);
        target.basePageBannerView = Utils.findRequiredViewAsType(view, R.id.base_page_banner_view, "field 'basePageBannerView'", BasePageBannerView.class);
        target.home_album = Utils.findRequiredViewAsType(view, R.id.home_album, "field 'home_album'", HomePageAlbumView.class);
    }
    /**
     * Nothing is cleared here, so the fragment keeps its view references after unbind.
     */
    @Override public void unbind() { }
}
