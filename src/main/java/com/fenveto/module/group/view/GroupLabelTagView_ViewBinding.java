package com.fenveto.module.group.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.fenveto.R;

import i.b.c;

public class GroupLabelTagView_ViewBinding implements Unbinder {
    /**
     * Fills all four tag fields of target from views under source, by resource id.
     */
    public GroupLabelTagView_ViewBinding(GroupLabelTagView target, View source) {
        target.iv_optimization = c.d(source, R.id.iv_optimization, "field 'iv_optimization'", ImageView.class);
        target.iv_permission = c.d(source, R.id.iv_permission, "field 'iv_permission'", ImageView.class);
        target.iv_open_score = c.d(source, R.id.iv_open_score, "field 'iv_open_score'", ImageView.class);
        target.iv_khbz = c.d(source, R.id.iv_khbz, "field 'iv_khbz'", ImageView.class);
    }

    @Override
    public void unbind() {
    }

}
