/*
 * Assigns the footer's six bound child views from the inflated tree by id and type, failing with
 * the field name if any is absent.
 */
package com.fenveto.module.album.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class IpAlbumDetailFooter_ViewBinding implements Unbinder {
    public IpAlbumDetailFooter_ViewBinding(IpAlbumDetailFooter target, View source) {
        target.tv_agreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tv_agreement'", TextView.class);
        target.tv_readNum = Utils.findRequiredViewAsType(source, R.id.tv_readNum, "field 'tv_readNum'", TextView.class);
        // These views are cast to their own classes, so the layout must use LinkReadView,
        // TeamIntroduceView and HonorShowView at these ids.
        target.view_link_read = Utils.findRequiredViewAsType(source, R.id.view_link_read, "field 'view_link_read'", LinkReadView.class);
        target.view_team_info = Utils.findRequiredViewAsType(source, R.id.view_team_info, "field 'view_team_info'", TeamIntroduceView.class);
        target.iv_client = Utils.findRequiredViewAsType(source, R.id.iv_client, "field 'iv_client'", ImageView.class);
        target.view_honor = Utils.findRequiredViewAsType(source, R.id.view_honor, "field 'view_honor'", HonorShowView.class);
    }
    /**
     * Nothing is released on unbind; the fields keep their views.
     */
    @Override public void unbind() { }
}
