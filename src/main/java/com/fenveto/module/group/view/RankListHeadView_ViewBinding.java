/*
 * Assigns the description TextView from the inflated layout to RankListHeadView, throwing if the
 * id is missing; unbind clears nothing.
 */
package com.fenveto.module.group.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenveto.R;

public class RankListHeadView_ViewBinding implements Unbinder {

    public RankListHeadView_ViewBinding(RankListHeadView target, View source) {
        target.tv_desc_rank = Utils.findRequiredViewAsType(source, R.id.tv_desc_rank, "field 'tv_desc_rank'", TextView.class);
    }

    @Override
    public void unbind() {
        // Nothing to release.
    }
}
