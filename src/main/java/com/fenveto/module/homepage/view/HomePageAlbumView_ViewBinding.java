package com.fenveto.module.homepage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import i.b.b;
import i.b.c;

/**
 * Binds HomePageAlbumView's fields by resource id and wires two click targets. It keeps references
 * to both clicked views.
 */
public class HomePageAlbumView_ViewBinding implements Unbinder {
    public View singleAlbumClickView;
    public View albumMoreView;

    public HomePageAlbumView_ViewBinding(HomePageAlbumView target, View source) {
        target.ll_album = c.d(source, 2131298391, "field 'll_album'", LinearLayout.class);
        target.list_album = c.d(source, 2131298139, "field 'list_album'", RecyclerView.class);
        target.iv_single_album = c.d(source, 2131297919, "field 'iv_single_album'", ImageView.class);
        // rl_single_album is found once and used both as the field and as the source of
        // onImageClick.
        View view = c.c(source, 2131299827, "field 'rl_single_album' and method 'onImageClick'");
        target.rl_single_album = c.a(view, 2131299827, "field 'rl_single_album'", RelativeLayout.class);
        singleAlbumClickView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.onImageClick(clicked);
            }
        });
        target.tv_time = c.d(source, 2131302042, "field 'tv_time'", TextView.class);
        target.tv_title = c.d(source, 2131302061, "field 'tv_title'", TextView.class);
        // This view is only a click target for onClick and is not stored on the target.
        view = c.c(source, 2131301387, "method 'onClick'");
        albumMoreView = view;
        view.setOnClickListener(new b() {
            @Override
            public void a(View clicked) {
                target.onClick(clicked);
            }
        });
    }

}
