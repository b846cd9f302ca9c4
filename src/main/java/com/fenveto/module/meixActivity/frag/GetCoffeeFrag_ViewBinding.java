/*
 * Assigns GetCoffeeFrag's nine view fields from the inflated layout by id, covering the count
 * labels, tip, buttons, tappable area and background image. Each lookup throws if the view is
 * absent or of another type, so the layout must contain every one of these ids.
 */
package com.fenveto.module.meixActivity.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class GetCoffeeFrag_ViewBinding implements Unbinder {
    /**
     * Every field is required; none of them is optional, so a layout without one of these ids
     * fails here rather than later when refreshCoffeeView uses the field.
     */
    public GetCoffeeFrag_ViewBinding(GetCoffeeFrag target, View source) {
        target.tv_my_coffee_count = Utils.findRequiredViewAsType(source, R.id.tv_my_coffee_count, "field 'tv_my_coffee_count'", TextView.class);
        target.tv_get_coffee_count = Utils.findRequiredViewAsType(source, R.id.tv_get_coffee_count, "field 'tv_get_coffee_count'", TextView.class);
        target.tv_change_coffee_count = Utils.findRequiredViewAsType(source, R.id.tv_change_coffee_count, "field 'tv_change_coffee_count'", TextView.class);
        target.tv_coffee_tip = Utils.findRequiredViewAsType(source, R.id.tv_coffee_tip, "field 'tv_coffee_tip'", TextView.class);
        target.bt_get_coffee = Utils.findRequiredViewAsType(source, R.id.bt_get_coffee, "field 'bt_get_coffee'", TextView.class);
        target.bt_have_get = Utils.findRequiredViewAsType(source, R.id.bt_have_get, "field 'bt_have_get'", TextView.class);
        target.bt_go_publish = Utils.findRequiredViewAsType(source, R.id.bt_go_publish, "field 'bt_go_publish'", TextView.class);
        target.rl_coffee_area = Utils.findRequiredViewAsType(source, R.id.rl_coffee_area, "field 'rl_coffee_area'", RelativeLayout.class);
        target.bg_get_coffee = Utils.findRequiredViewAsType(source, R.id.bg_get_coffee, "field 'bg_get_coffee'", ImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
    }
}
