/*
 * ButterKnife binding for NewPersonCenterHonourView, created when init calls
 * ButterKnife.bind(this). It looks up each of the eighteen child views by id in the inflated
 * layout and assigns each to the matching public field of the view. If a view is missing or has
 * the wrong type, the lookup throws an exception that names the field.
 */
package com.fenveto.module.mine.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.R;

import butterknife.internal.Utils;

public class NewPersonCenterHonourView_ViewBinding implements Unbinder {

    /**
     * The view argument is the root that is searched. Because bind is called with the custom view
     * itself, the search covers the children that init inflated into it. The field assignments
     * happen before bind returns, so the fields are ready as soon as init goes on.
     */
    public NewPersonCenterHonourView_ViewBinding(NewPersonCenterHonourView newPersonCenterHonourView, View view) {
        // The quoted field name is used only in the error message when the lookup fails.
        newPersonCenterHonourView.rl_one = Utils.findRequiredViewAsType(view, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
        newPersonCenterHonourView.ll_one = Utils.findRequiredViewAsType(view, R.id.ll_one, "field 'll_one'", LinearLayout.class);
        newPersonCenterHonourView.iv_one = Utils.findRequiredViewAsType(view, R.id.iv_one, "field 'iv_one'", ImageView.class);
        newPersonCenterHonourView.tv_one_not_get = Utils.findRequiredViewAsType(view, R.id.tv_one_not_get, "field 'tv_one_not_get'", TextView.class);
        newPersonCenterHonourView.tv_one_name = Utils.findRequiredViewAsType(view, R.id.tv_one_name, "field 'tv_one_name'", TextView.class);
        newPersonCenterHonourView.rl_two = Utils.findRequiredViewAsType(view, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
        newPersonCenterHonourView.ll_two = Utils.findRequiredViewAsType(view, R.id.ll_two, "field 'll_two'", LinearLayout.class);
        newPersonCenterHonourView.iv_two = Utils.findRequiredViewAsType(view, R.id.iv_two, "field 'iv_two'", ImageView.class);
        newPersonCenterHonourView.tv_two_not_get = Utils.findRequiredViewAsType(view, R.id.tv_two_not_get, "field 'tv_two_not_get'", TextView.class);
        newPersonCenterHonourView.tv_two_name = Utils.findRequiredViewAsType(view, R.id.tv_two_name, "field 'tv_two_name'", TextView.class);
        newPersonCenterHonourView.rl_three = Utils.findRequiredViewAsType(view, R.id.rl_three, "field 'rl_three'", RelativeLayout.class);
        newPersonCenterHonourView.ll_three = Utils.findRequiredViewAsType(view, R.id.ll_three, "field 'll_three'", LinearLayout.class);
        newPersonCenterHonourView.iv_three = Utils.findRequiredViewAsType(view, R.id.iv_three, "field 'iv_three'", ImageView.class);
        newPersonCenterHonourView.tv_three_not_get = Utils.findRequiredViewAsType(view, R.id.tv_three_not_get, "field 'tv_three_not_get'", TextView.class);
        newPersonCenterHonourView.tv_three_name = Utils.findRequiredViewAsType(view, R.id.tv_three_name, "field 'tv_three_name'", TextView.class);
        newPersonCenterHonourView.tv_one_champion_info = Utils.findRequiredViewAsType(view, R.id.tv_one_champion_info, "field 'tv_one_champion_info'", TextView.class);
        newPersonCenterHonourView.tv_two_champion_info = Utils.findRequiredViewAsType(view, R.id.tv_two_champion_info, "field 'tv_two_champion_info'", TextView.class);
        newPersonCenterHonourView.tv_three_champion_info = Utils.findRequiredViewAsType(view, R.id.tv_three_champion_info, "field 'tv_three_champion_info'", TextView.class);
    }

    /**
     * The fields are not cleared here, so they keep pointing at their views for as long as the
     * host view is reachable.
     */
    @Override
    public void unbind() {
        // Nothing to release.
    }
}
