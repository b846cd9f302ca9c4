/*
 * Hand-written ButterKnife binding for ItemBelsaVanCombHeadView. It assigns the three bound fields
 * by id, including iv_rank from iv_rank_2, and unbind releases nothing.
 */
package com.fenveto.module.selfgroup.components;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ItemBelsaVanCombHeadView_ViewBinding implements Unbinder {
    public ItemBelsaVanCombHeadView_ViewBinding(ItemBelsaVanCombHeadView target, View source) {
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.iv_rank = Utils.findRequiredViewAsType(source, R.id.iv_rank_2, "field 'iv_rank'", ImageView.class);
        target.ll_item_head = Utils.findRequiredViewAsType(source, R.id.ll_item_head, "field 'll_item_head'", LinearLayout.class);
    }
    @Override public void unbind() { }
}
