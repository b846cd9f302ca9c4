/*
 * Wires a MeetingListFlag's views from an inflated layout. The constructor looks up each required
 * view, stores it in the target's fields and attaches debounced click listeners. Taps on the four
 * status tabs go to onSelectMeetingStatus, and taps on the back, filter and search views go to
 * onClick. The seven clickable views are also kept in this binding's own fields so that unbind can
 * later detach their listeners. Construction must follow inflation of a layout that holds every
 * referenced id.
 */
package com.fenveto.module.calendar.fragment;

import com.fenveto.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenveto.module.calendar.view.CustomTabLayout;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;

public class MeetingListFlag_ViewBinding implements Unbinder {
    /**
     * Views whose listeners this binding installed, kept only so unbind can clear them; they are
     * null after unbind.
     */
    public View allStatusView;
    public View liveStatusView;
    public View playbackStatusView;
    public View previewStatusView;
    public View firstClickView;
    public View secondClickView;
    public View thirdClickView;

    /**
     * Every lookup is required: a missing id or a view of the wrong type makes the library throw,
     * and the quoted field text names the culprit in the message. Lookups run in order, so an
     * early failure leaves later fields unset.
     */
    public MeetingListFlag_ViewBinding(MeetingListFlag target, View source) {
        target.mMeetingViewPager = Utils.findRequiredViewAsType(source, R.id.m_meeting_view_pager, "field 'mMeetingViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.m_tab_layout, "field 'mTabLayout'", CustomTabLayout.class);
        target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'mFilterRecyclerView'", RecyclerView.class);
        target.rl_select = Utils.findRequiredViewAsType(source, R.id.rl_select_2, "field 'rl_select'", RelativeLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        // The view serves as both a field and a click target, so it is fetched untyped once, cast
        // for the field and reused for the listener.
        View view = Utils.findRequiredView(source, R.id.tv_all_2, "field 'tv_all' and method 'onSelectMeetingStatus'");
        target.tv_all = Utils.castView(view, R.id.tv_all_2, "field 'tv_all'", TextView.class);
        this.allStatusView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled, so a fast double tap triggers one status change.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectMeetingStatus(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_live_2, "field 'tv_live' and method 'onSelectMeetingStatus'");
        target.tv_live = Utils.castView(view, R.id.tv_live_2, "field 'tv_live'", TextView.class);
        this.liveStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectMeetingStatus(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_playback_2, "field 'tv_playback' and method 'onSelectMeetingStatus'");
        target.tv_playback = Utils.castView(view, R.id.tv_playback_2, "field 'tv_playback'", TextView.class);
        this.playbackStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectMeetingStatus(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_preview_2, "field 'tv_preview' and method 'onSelectMeetingStatus'");
        target.tv_preview = Utils.castView(view, R.id.tv_preview_2, "field 'tv_preview'", TextView.class);
        this.previewStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSelectMeetingStatus(v);
            }
        });
        target.ll_select_bar = Utils.findRequiredViewAsType(source, R.id.ll_select_bar, "field 'll_select_bar'", LinearLayout.class);
        target.view_line = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line'");
        // The back, filter and search views are bound only for clicks, not to fields; they share
        // onClick, and the target tells them apart by the view passed in.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.firstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_btn, "method 'onClick'");
        this.secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_meeting_search, "method 'onClick'");
        this.thirdClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Detaches every listener this binding set and drops its own references, while the target's
     * view fields stay assigned. A second call would throw, because the stored views are already
     * null.
     */
    @Override
    public void unbind() {
        this.allStatusView.setOnClickListener(null);
        this.allStatusView = null;
        this.liveStatusView.setOnClickListener(null);
        this.liveStatusView = null;
        this.playbackStatusView.setOnClickListener(null);
        this.playbackStatusView = null;
        this.previewStatusView.setOnClickListener(null);
        this.previewStatusView = null;
        this.firstClickView.setOnClickListener(null);
        this.firstClickView = null;
        this.secondClickView.setOnClickListener(null);
        this.secondClickView = null;
        this.thirdClickView.setOnClickListener(null);
        this.thirdClickView = null;
    }
}
