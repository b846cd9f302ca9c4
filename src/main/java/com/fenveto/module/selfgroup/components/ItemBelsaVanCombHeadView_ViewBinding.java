package com.fenveto.module.selfgroup.components;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ItemBelsaVanCombHeadView_ViewBinding implements Unbinder {
    public ItemBelsaVanCombHeadView_ViewBinding(ItemBelsaVanCombHeadView target, View source) {
        target.tv_name = Utils.findRequiredViewAsType(source, 2131301433, "field 'tv_name'", TextView.class);
        target.iv_rank = Utils.findRequiredViewAsType(source, 2131297865, "field 'iv_rank'", ImageView.class);
        target.ll_item_head = Utils.findRequiredViewAsType(source, 2131298625, "field 'll_item_head'", LinearLayout.class);
    }
    @Override public void unbind() { }
}
