package com.fenveto.widget;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;

import i.b.c;

/**
 * Fills the target's three view fields from the source view by id, each as its declared class.
 */
public class MeixUserHeadView_ViewBinding implements Unbinder {
    public MeixUserHeadView_ViewBinding(MeixUserHeadView target, View source) {
        target.user_head_view = c.d(source, R.id.user_head_view, "field 'user_head_view'", CircleImageView.class);


        target.iv_big_v = c.d(source, R.id.iv_big_v, "field 'iv_big_v'", ImageView.class);


        target.iv_pendant = c.d(source, R.id.iv_pendant, "field 'iv_pendant'", ImageView.class);
    }

}
