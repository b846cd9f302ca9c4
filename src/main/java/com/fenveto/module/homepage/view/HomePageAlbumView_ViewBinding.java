/*
 * Wires HomePageAlbumView to its inflated layout the way ButterKnife bindings do: each annotated
 * field is found by id and cast, and the single-album card and the more button get listeners
 * calling onImageClick and onClick. ButterKnife.bind in initView creates it.
 */
package com.fenveto.module.homepage.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HomePageAlbumView_ViewBinding implements Unbinder {
    public View singleAlbumClickView;
    public View albumMoreView;

    public HomePageAlbumView_ViewBinding(HomePageAlbumView target, View source) {
        // findRequiredViewAsType fails with an error naming the field when the id is missing or
        // the view has another type.
        target.ll_album = Utils.findRequiredViewAsType(source, R.id.ll_album, "field 'll_album'", LinearLayout.class);
        target.list_album = Utils.findRequiredViewAsType(source, R.id.list_album_2, "field 'list_album'", RecyclerView.class);
        target.iv_single_album = Utils.findRequiredViewAsType(source, R.id.iv_single_album, "field 'iv_single_album'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.rl_single_album, "field 'rl_single_album' and method 'onImageClick'");
        target.rl_single_album = Utils.castView(view, R.id.rl_single_album, "field 'rl_single_album'", RelativeLayout.class);
        singleAlbumClickView = view;
        // DebouncingOnClickListener drops further clicks until the current one has been handled,
        // so a quick double tap opens one page.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onImageClick(clicked);
            }
        });
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tv_time'", TextView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
        albumMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override public void unbind() { }
}
