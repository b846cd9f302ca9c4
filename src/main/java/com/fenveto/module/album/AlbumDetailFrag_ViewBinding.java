/*
 * Finds the album detail views in the given root and assigns them to AlbumDetailFrag's fields. It
 * also wires the expand area, subscribe button, share area and back button to the fragment's click
 * methods through debounced listeners. Every lookup is required, so a layout missing any of these
 * ids fails with the quoted description. The four clickable views are also kept in this object's
 * own fields. unbind does nothing, so fields, views and listeners all stay as set after unbinding.
 */
package com.fenveto.module.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.module.album.view.MorningMeetAudioView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlbumDetailFrag_ViewBinding implements Unbinder {
    public AlbumDetailFrag_ViewBinding(final AlbumDetailFrag target, View source) {
        // findRequiredViewAsType also checks the view's class and fails if the layout declares a
        // different type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list_content = Utils.findRequiredViewAsType(source, R.id.list_content, "field 'list_content'", RecyclerView.class);
        target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
        target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
        target.tv_read_count = Utils.findRequiredViewAsType(source, R.id.tv_read_count, "field 'tv_read_count'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tv_desc'", TextView.class);
        target.list_filter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'list_filter'", RecyclerView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.ll_float_tab = Utils.findRequiredViewAsType(source, R.id.ll_float_tab, "field 'll_float_tab'", LinearLayout.class);
        target.morning_meet_audio = Utils.findRequiredViewAsType(source, R.id.morning_meet_audio, "field 'morning_meet_audio'", MorningMeetAudioView.class);
        View view;
        // ll_expand_content is both a field and a click target. It is fetched once as a plain
        // View, cast for the field, and given a listener that calls clickExpandContent.
        view = Utils.findRequiredView(source, R.id.ll_expand_content, "field 'll_expand_content' and method 'clickExpandContent'");
        target.ll_expand_content = Utils.castView(view, R.id.ll_expand_content, "field 'll_expand_content'", LinearLayout.class);
        expandContentView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap runs
        // clickExpandContent only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.clickExpandContent();
            }
        });
        target.tv_expand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tv_expand'", TextView.class);
        target.iv_expand_arrow = Utils.findRequiredViewAsType(source, R.id.iv_expand_arrow, "field 'iv_expand_arrow'", ImageView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.tv_title_content = Utils.findRequiredViewAsType(source, R.id.tv_title_content, "field 'tv_title_content'", TextView.class);
        target.ll_head = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        // tv_subscribe, fl_share and iv_back all call the same target.onClick(v), which must tell
        // them apart by the view it receives.
        view = Utils.findRequiredView(source, R.id.tv_subscribe, "field 'tv_subscribe' and method 'onClick'");
        target.tv_subscribe = Utils.castView(view, R.id.tv_subscribe, "field 'tv_subscribe'", TextView.class);
        subscribeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.tv_apply_bt = Utils.findRequiredViewAsType(source, R.id.tv_apply_bt, "field 'tv_apply_bt'", TextView.class);
        // fl_share and iv_back have no fields in target. Their views are held only here, in
        // firstClickView and secondClickView.
        view = Utils.findRequiredView(source, R.id.fl_share, "method 'onClick'");
        firstClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        secondClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * These four hold the clickable views bound above, in order: expand area, subscribe button,
     * share area and back button. Nothing in this class reads them after assignment.
     */
    public View expandContentView;

    public View subscribeView;

    public View firstClickView;

    public View secondClickView;
    @Override public void unbind() { }
}
