/*
 * Assigns MeixUserHeadView's head, badge and pendant fields by id from the source view, in the
 * form ButterKnife.bind expects of the binding class for that type; each lookup throws with the
 * quoted field name if the id is missing or the view has another type.
 */
package com.fenveto.widget;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;

import butterknife.internal.Utils;

public class MeixUserHeadView_ViewBinding implements Unbinder {
    public MeixUserHeadView_ViewBinding(MeixUserHeadView target, View source) {
        target.user_head_view = Utils.findRequiredViewAsType(source, R.id.user_head_view, "field 'user_head_view'", CircleImageView.class);


        target.iv_big_v = Utils.findRequiredViewAsType(source, R.id.iv_big_v, "field 'iv_big_v'", ImageView.class);


        target.iv_pendant = Utils.findRequiredViewAsType(source, R.id.iv_pendant, "field 'iv_pendant'", ImageView.class);
    }

    @Override public void unbind() { }
}
