/*
 * Wires a ShenWanHomePageFrag to its inflated layout. The constructor resolves each required view
 * by id, casts it to the field's type and assigns it into target, then attaches debounced click
 * listeners. Taps on the back view forward to clickBack, and taps on either service text view
 * forward to clickService, so both open the same page. Views that carry a listener are kept in
 * this object's fields so unbind can detach the listeners and release them.
 */
package com.fenveto.module.shenwan;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.module.orghomepage.components.IndustrySelectComponent;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ShenWanHomePageFrag_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and nulled in unbind, as are the other two view fields; these are the
     * only views that get listeners here.
     */
    public View ivBackView;
    public View tvTitleServiceView;
    public View tvGoServiceView;

    public ShenWanHomePageFrag_ViewBinding(final ShenWanHomePageFrag target, View source) {
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);
        // The back view is found once and then cast, so the same instance fills iv_back and
        // receives the clickBack listener.
        View view = Utils.findRequiredView(source, R.id.btn_back, "field 'iv_back' and method 'clickBack'");
        target.iv_back = Utils.castView(view, R.id.btn_back, "field 'iv_back'", ImageView.class);
        this.ivBackView = view;
        // DebouncingOnClickListener ignores a tap that follows another too closely, so a quick
        // double tap reaches clickBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickBack();
            }
        });
        target.magic_indicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator_3, "field 'magic_indicator'", MagicIndicator.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_3, "field 'toolbar'", Toolbar.class);
        target.iv_meix_logo = Utils.findRequiredViewAsType(source, R.id.iv_meix_logo_2, "field 'iv_meix_logo'", ImageView.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title_3, "field 'rl_title'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        target.iv_org_logo = Utils.findRequiredViewAsType(source, R.id.iv_org_logo_2, "field 'iv_org_logo'", CircleImageView.class);
        target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name_2, "field 'tv_org_name'", TextView.class);
        target.tv_visit_num = Utils.findRequiredViewAsType(source, R.id.tv_visit_num_2, "field 'tv_visit_num'", TextView.class);
        // Both service views call clickService, each through its own listener, so each listener
        // can be detached separately in unbind.
        View view2 = Utils.findRequiredView(source, R.id.tv_title_service_2, "field 'tv_title_service' and method 'clickService'");
        target.tv_title_service = Utils.castView(view2, R.id.tv_title_service_2, "field 'tv_title_service'", TextView.class);
        this.tvTitleServiceView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickService();
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_go_service_2, "field 'tv_go_service' and method 'clickService'");
        target.tv_go_service = Utils.castView(view3, R.id.tv_go_service_2, "field 'tv_go_service'", TextView.class);
        this.tvGoServiceView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickService();
            }
        });
        // The two industry pickers are bound without listeners here; ShenWanHomePageFrag installs
        // its own select callbacks on them in initAfterCreate.
        target.industry_tel_select = Utils.findRequiredViewAsType(source, R.id.industry_tel_select_2, "field 'industry_tel_select'", IndustrySelectComponent.class);
        target.industry_report_select = Utils.findRequiredViewAsType(source, R.id.industry_report_select_2, "field 'industry_report_select'", IndustrySelectComponent.class);
    }

    @Override
    public void unbind() {
        // Must run at most once per binding, since it nulls the fields it dereferences; each
        // listener is cleared before its view reference is dropped.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvTitleServiceView.setOnClickListener(null);
        tvTitleServiceView = null;
        tvGoServiceView.setOnClickListener(null);
        tvGoServiceView = null;
    }
}
