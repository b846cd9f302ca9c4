/*
 * Binds the team header in the shape of a ButterKnife-generated binding. Each required view is
 * found by ID, type-checked and written straight into the target's public field, and a missing or
 * mismatched view fails with the quoted field description. Only the show-all toggle gets a click
 * listener: a debouncing one that forwards to target.onClick and drops rapid repeat taps.
 */
package com.fenveto.module.album.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.fenveto.widget.CustomWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IpAlbumDetailHeadTeamView_ViewBinding implements Unbinder {
    /**
     * The toggle view whose debouncing listener is set in the constructor.
     */
    public View tvShowAllView;

    public IpAlbumDetailHeadTeamView_ViewBinding(IpAlbumDetailHeadTeamView target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'tv_desc'", TextView.class);
        target.iv_team_album = Utils.findRequiredViewAsType(source, R.id.iv_team_album_2, "field 'iv_team_album'", ImageView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view_4, "field 'web_view'", CustomWebView.class);
        target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
        // One lookup feeds both the field and the listener, and castView checks the type
        // afterwards.
        View view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tv_show_all' and method 'onClick'");
        target.tv_show_all = Utils.castView(view, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
        this.tvShowAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Fields bound after the listener is set; nothing reads them during binding, so the order
        // has no effect.
        target.card_title = Utils.findRequiredViewAsType(source, R.id.card_title_2, "field 'card_title'", CardView.class);
        target.rl_team_bg = Utils.findRequiredViewAsType(source, R.id.rl_team_bg_2, "field 'rl_team_bg'", RelativeLayout.class);
        target.iv_team_small = Utils.findRequiredViewAsType(source, R.id.iv_team_small_2, "field 'iv_team_small'", CircleImageView.class);
        target.view_team_info = Utils.findRequiredViewAsType(source, R.id.view_team_info_2, "field 'view_team_info'", TeamIntroduceView.class);
        target.tv_mask = Utils.findRequiredViewAsType(source, R.id.tv_mask_2, "field 'tv_mask'", TextView.class);
    }
    @Override public void unbind() { }
}
