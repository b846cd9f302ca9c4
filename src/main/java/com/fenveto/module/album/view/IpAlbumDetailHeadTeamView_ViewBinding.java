package com.fenveto.module.album.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.fenveto.widget.CustomWebView;

import i.b.b;
import i.b.c;

public class IpAlbumDetailHeadTeamView_ViewBinding implements Unbinder {
    public View tvShowAllView;

    public IpAlbumDetailHeadTeamView_ViewBinding(IpAlbumDetailHeadTeamView target, View source) {
        target.tv_title = c.d(source, 2131302061, "field 'tv_title'", TextView.class);
        target.tv_desc = c.d(source, 2131300955, "field 'tv_desc'", TextView.class);
        target.iv_team_album = c.d(source, 2131297976, "field 'iv_team_album'", ImageView.class);
        target.web_view = c.d(source, 2131302561, "field 'web_view'", CustomWebView.class);
        target.view_mask = c.c(source, 2131302445, "field 'view_mask'");
        // One lookup serves as both the field and the click source.
        View view = c.c(source, 2131301873, "field 'tv_show_all' and method 'onClick'");
        target.tv_show_all = c.a(view, 2131301873, "field 'tv_show_all'", TextView.class);
        this.tvShowAllView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View v) {
                target.onClick(v);
            }
        });
        target.card_title = c.d(source, 2131296643, "field 'card_title'", CardView.class);
        target.rl_team_bg = c.d(source, 2131299841, "field 'rl_team_bg'", RelativeLayout.class);
        target.iv_team_small = c.d(source, 2131297980, "field 'iv_team_small'", CircleImageView.class);
        target.view_team_info = c.d(source, 2131302511, "field 'view_team_info'", TeamIntroduceView.class);
        target.tv_mask = c.d(source, 2131301348, "field 'tv_mask'", TextView.class);
    }
}
