/*
 * Binds the person header's fields and click handlers in the shape of a ButterKnife-generated
 * binding. Each required view is looked up by ID, checked against the field's type and assigned
 * straight to the target's public field; a missing or mismatched view fails with the quoted field
 * description. The show-all toggle and the data button get debouncing listeners that forward to
 * target.onClick, so rapid repeat taps are dropped before they reach the view's handler.
 */
package com.fenveto.module.album.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.fenveto.widget.CustomWebView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IpAlbumDetailHeadPersonView_ViewBinding implements Unbinder {
    /**
     * References to the two clickable views, assigned in the constructor alongside their
     * listeners.
     */
    public View tvShowAllView;
    public View llSeeDataView;

    public IpAlbumDetailHeadPersonView_ViewBinding(IpAlbumDetailHeadPersonView target, View source) {
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_desc = Utils.findRequiredViewAsType(source, R.id.tv_desc_2, "field 'tv_desc'", TextView.class);
        target.iv_user_image = Utils.findRequiredViewAsType(source, R.id.iv_user_image_2, "field 'iv_user_image'", ImageView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view_4, "field 'web_view'", CustomWebView.class);
        target.view_mask = Utils.findRequiredView(source, R.id.view_mask, "field 'view_mask'");
        // A single lookup serves both the field and the listener. castView then checks the view's
        // type, and the description names both uses in case the ID is absent.
        View view = Utils.findRequiredView(source, R.id.tv_show_all, "field 'tv_show_all' and method 'onClick'");
        target.tv_show_all = Utils.castView(view, R.id.tv_show_all, "field 'tv_show_all'", TextView.class);
        this.tvShowAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The same local variable is reused for the data button, which goes through the same
        // lookup, cast and listener steps.
        view = Utils.findRequiredView(source, R.id.ll_see_data, "field 'll_see_data' and method 'onClick'");
        target.ll_see_data = Utils.castView(view, R.id.ll_see_data, "field 'll_see_data'", LinearLayout.class);
        this.llSeeDataView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining fields are bound after the listeners; nothing reads them during binding,
        // so their order here has no effect.
        target.tv_see_data = Utils.findRequiredViewAsType(source, R.id.tv_see_data_2, "field 'tv_see_data'", TextView.class);
        target.iv_person_photo = Utils.findRequiredViewAsType(source, R.id.iv_person_photo_2, "field 'iv_person_photo'", ImageView.class);
        target.iv_user_head_small = Utils.findRequiredViewAsType(source, R.id.iv_user_head_small_2, "field 'iv_user_head_small'", CircleImageView.class);
        target.rl_user_head_empty = Utils.findRequiredViewAsType(source, R.id.rl_user_head_empty_2, "field 'rl_user_head_empty'", RelativeLayout.class);
    }
    @Override public void unbind() { }
}
