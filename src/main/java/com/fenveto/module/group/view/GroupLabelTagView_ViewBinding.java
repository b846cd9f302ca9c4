/*
 * Assigns the four ImageView fields of GroupLabelTagView by looking up each id in the source view.
 * ButterKnife's required lookup throws when an id is absent or is not an ImageView.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class GroupLabelTagView_ViewBinding implements Unbinder {
    public GroupLabelTagView_ViewBinding(GroupLabelTagView target, View source) {
        target.iv_optimization = Utils.findRequiredViewAsType(source, R.id.iv_optimization, "field 'iv_optimization'", ImageView.class);
        target.iv_permission = Utils.findRequiredViewAsType(source, R.id.iv_permission, "field 'iv_permission'", ImageView.class);
        target.iv_open_score = Utils.findRequiredViewAsType(source, R.id.iv_open_score, "field 'iv_open_score'", ImageView.class);
        target.iv_khbz = Utils.findRequiredViewAsType(source, R.id.iv_khbz, "field 'iv_khbz'", ImageView.class);
    }

    /**
     * Does nothing, so the four fields keep their references after unbinding.
     */
    @Override
    public void unbind() {
    }

}
