/*
 * Binds WorkExperienceFrag's views; ButterKnife uses this class when it binds that fragment. The
 * constructor looks up each view by id inside the given view, casts it to the declared type and
 * assigns it to the fragment's field. Six views also get debouncing click listeners: iv_back,
 * iv_back_default, ll_publish, tv_edit_user_info, rl_add_experience and iv_share. All six call one
 * onClick method on the fragment. Each lookup is required, so a missing id fails binding with an
 * error naming the field or method. The views that received listeners are kept in this object's
 * fields, and unbind releases none of them.
 */
package com.fenveto.module.mine.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;
import com.fenveto.widget.MXShadowViewCard;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class WorkExperienceFrag_ViewBinding implements Unbinder {

    public WorkExperienceFrag_ViewBinding(WorkExperienceFrag target, View view) {
        target.rl_root = Utils.findRequiredViewAsType(view, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        // Field names need not match ids: mQRArea and mQRimg come from the QR code share ids, and
        // appbar_layout comes from abl_layout.
        target.mQRArea = Utils.findRequiredViewAsType(view, R.id.ll_qrcode_share_area, "field 'mQRArea'", LinearLayout.class);
        target.mQRimg = Utils.findRequiredViewAsType(view, R.id.iv_qrcode_share_img, "field 'mQRimg'", ImageView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(view, R.id.abl_layout, "field 'appbar_layout'", AppBarLayout.class);
        // A view that has both a field and a click handler is looked up once as a View for the
        // listener, then cast with castView for the typed field.
        View ivBackView = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClick'");
        target.iv_back = Utils.castView(ivBackView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        this.ivBackView = ivBackView;
        // Every click target passes the clicked view to the same target.onClick, so that method
        // must tell them apart by its argument.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Bound the same way as iv_back: one lookup, a cast for the field, and a listener that
        // calls onClick.
        View ivBackDefaultView = Utils.findRequiredView(view, R.id.iv_back_default, "field 'iv_back_default' and method 'onClick'");
        target.iv_back_default = Utils.castView(ivBackDefaultView, R.id.iv_back_default, "field 'iv_back_default'", ImageView.class);
        this.ivBackDefaultView = ivBackDefaultView;
        ivBackDefaultView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.loading_layout = Utils.findRequiredViewAsType(view, R.id.loading_layout, "field 'loading_layout'", CustomDetailLoadingView.class);
        target.toolbar_default = Utils.findRequiredViewAsType(view, R.id.toolbar_default, "field 'toolbar_default'", Toolbar.class);
        target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
        target.iv_user_head = Utils.findRequiredViewAsType(view, R.id.iv_user_head, "field 'iv_user_head'", ImageView.class);
        target.iv_big_v = Utils.findRequiredViewAsType(view, R.id.iv_big_v, "field 'iv_big_v'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(view, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_company_name = Utils.findRequiredViewAsType(view, R.id.tv_company_name, "field 'tv_company_name'", TextView.class);
        target.tv_position = Utils.findRequiredViewAsType(view, R.id.tv_position, "field 'tv_position'", TextView.class);
        target.tv_introduction = Utils.findRequiredViewAsType(view, R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
        target.toggle_btn_open = Utils.findRequiredViewAsType(view, R.id.toggle_btn_open, "field 'toggle_btn_open'", ToggleButton.class);
        target.tv_public_status = Utils.findRequiredViewAsType(view, R.id.tv_public_status, "field 'tv_public_status'", TextView.class);
        View llPublishView = Utils.findRequiredView(view, R.id.ll_publish, "field 'll_publish' and method 'onClick'");
        target.ll_publish = Utils.castView(llPublishView, R.id.ll_publish, "field 'll_publish'", LinearLayout.class);
        this.llPublishView = llPublishView;
        llPublishView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.shadow_card = Utils.findRequiredViewAsType(view, R.id.shadow_card, "field 'shadow_card'", MXShadowViewCard.class);
        target.fl_works = Utils.findRequiredViewAsType(view, R.id.fl_works, "field 'fl_works'", FrameLayout.class);
        target.ll_head = Utils.findRequiredViewAsType(view, R.id.ll_head, "field 'll_head'", LinearLayout.class);
        target.rl_head_child = Utils.findRequiredViewAsType(view, R.id.rl_head_child, "field 'rl_head_child'", RelativeLayout.class);
        // view_bg and view_gradient are stored as plain View, so neither gets a type cast or type
        // check.
        target.view_bg = Utils.findRequiredView(view, R.id.view_bg, "field 'view_bg'");
        target.view_gradient = Utils.findRequiredView(view, R.id.view_gradient, "field 'view_gradient'");
        View tvEditUserInfoView = Utils.findRequiredView(view, R.id.tv_edit_user_info, "field 'tv_edit_user_info' and method 'onClick'");
        target.tv_edit_user_info = Utils.castView(tvEditUserInfoView, R.id.tv_edit_user_info, "field 'tv_edit_user_info'", TextView.class);
        this.tvEditUserInfoView = tvEditUserInfoView;
        tvEditUserInfoView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View rlAddExperienceView = Utils.findRequiredView(view, R.id.rl_add_experience, "field 'rl_add_experience' and method 'onClick'");
        target.rl_add_experience = Utils.castView(rlAddExperienceView, R.id.rl_add_experience, "field 'rl_add_experience'", RelativeLayout.class);
        this.rlAddExperienceView = rlAddExperienceView;
        rlAddExperienceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // iv_share gets only the click listener and no field; its View is kept in clickableView.
        View clickableView = Utils.findRequiredView(view, R.id.iv_share, "method 'onClick'");
        this.clickableView = clickableView;
        clickableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Nothing is cleared: all six listeners and the fragment's fields stay set after unbind.
     */
    @Override
    public void unbind() {
    }
    /**
     * Each of these fields keeps one view that received a listener; clickableView is the share
     * view.
     */
    public View ivBackView;
    public View ivBackDefaultView;
    public View llPublishView;
    public View tvEditUserInfoView;
    public View rlAddExperienceView;
    public View clickableView;

}
