/*
 * Wires an OrgSalesHomePageFrag to its inflated layout. The constructor resolves each required
 * view in source by id, casts it to the field's type and assigns it into target. It also attaches
 * debounced click listeners that forward taps on the attend text to target.clickAttend and taps on
 * the back button to target.clickBack. Utils.findRequiredView fails when a listed id is absent, so
 * the layout must contain every id bound here. The two clickable views are kept in this object's
 * fields so unbind can later detach their listeners and drop the references.
 */
package com.fenveto.module.shenwan;

import com.fenveto.R;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.common.ctrl.CircularImageView;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;
import com.fenveto.widget.BlurringView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class OrgSalesHomePageFrag_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled in unbind; holds the attend view so its click listener can
     * be removed.
     */
    public View attendView;
    public View backView;

    public OrgSalesHomePageFrag_ViewBinding(final OrgSalesHomePageFrag target, View source) {
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);
        target.iv_group_bg = Utils.findRequiredViewAsType(source, R.id.iv_group_bg_2, "field 'iv_group_bg'", CircularImageView.class);
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title_3, "field 'rl_title'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        target.iv_org_logo = Utils.findRequiredViewAsType(source, R.id.iv_org_logo_2, "field 'iv_org_logo'", CircleImageView.class);
        target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name_2, "field 'tv_org_name'", TextView.class);
        target.tv_visit_num = Utils.findRequiredViewAsType(source, R.id.tv_visit_num_2, "field 'tv_visit_num'", TextView.class);
        // The attend view is both a bound field and a click target, so it is found once untyped
        // and then cast, letting the same instance receive the listener.
        View view = Utils.findRequiredView(source, R.id.tv_attend_2, "field 'tv_attend' and method 'clickAttend'");
        target.tv_attend = Utils.castView(view, R.id.tv_attend_2, "field 'tv_attend'", TextView.class);
        this.attendView = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick
        // double tap reaches clickAttend only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickAttend();
            }
        });
        target.industry_tel_select = Utils.findRequiredViewAsType(source, R.id.industry_tel_select_2, "field 'industry_tel_select'", IndustrySelectComponent.class);
        target.industry_report_select = Utils.findRequiredViewAsType(source, R.id.industry_report_select_2, "field 'industry_report_select'", IndustrySelectComponent.class);
        target.industry_comb_select = Utils.findRequiredViewAsType(source, R.id.industry_comb_select_2, "field 'industry_comb_select'", IndustrySelectComponent.class);
        target.blurring_view = Utils.findRequiredViewAsType(source, R.id.blurring_view_2, "field 'blurring_view'", BlurringView.class);
        target.blurred_view = Utils.findRequiredViewAsType(source, R.id.blurred_view_2, "field 'blurred_view'", RelativeLayout.class);
        // The back button gets no field in the target; it is looked up only to receive the
        // clickBack listener and to be remembered for unbind.
        View view2 = Utils.findRequiredView(source, R.id.btn_back, "method 'clickBack'");
        this.backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
    }

    @Override
    public void unbind() {
        // Must run at most once per binding, since it nulls the very fields it dereferences; each
        // listener is cleared before its reference is dropped.
        attendView.setOnClickListener(null);
        attendView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
