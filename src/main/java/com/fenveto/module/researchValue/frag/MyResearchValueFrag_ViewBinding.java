/*
 * Binds MyResearchValueFrag's views by id and wires its clicks. The back icon calls clickBack and
 * the share icon calls clickShare with the tapped view, each through a debouncing listener that
 * ignores rapid repeat taps. The toolbar, scroll, loading and child views are looked up as
 * required views of their stated types. The clickable views are also kept in fields, and unbind
 * leaves everything bound.
 */
package com.fenveto.module.researchValue.frag;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.researchValue.view.BestGroupView;
import com.fenveto.module.researchValue.view.BestPushStockView;
import com.fenveto.module.researchValue.view.UserInfoView;
import com.fenveto.widget.loadingview.CustomListLoadingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyResearchValueFrag_ViewBinding implements Unbinder {
    public View backView;
    public View shareView;

    public MyResearchValueFrag_ViewBinding(final MyResearchValueFrag target, View source) {
        // The back and share icons are both fields and click targets, so each is looked up once
        // and then cast to ImageView.
        View view = Utils.findRequiredView(source, R.id.iv_back, "field \'iv_back\' and method \'clickBack\'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field \'iv_back\'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field \'iv_share\' and method \'clickShare\'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field \'iv_share\'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The tapped view is passed on, and clickShare hands it to showShareWithSuffix.
                target.clickShare(view);
            }
        });
        // Every lookup is required, so a missing id or a wrong view type makes binding fail here.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field \'tv_title\'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", Toolbar.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source,
                R.id.nested_scroll_view, "field \'nested_scroll_view\'", NestedScrollView.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field \'loading_view\'", CustomListLoadingView.class);
        target.view_user_info = Utils.findRequiredViewAsType(source, R.id.view_user_info, "field 'view_user_info'", UserInfoView.class);
        target.view_best_group = Utils.findRequiredViewAsType(source, R.id.view_best_group, "field 'view_best_group'", BestGroupView.class);
        target.view_push_stock = Utils.findRequiredViewAsType(source, R.id.view_push_stock, "field 'view_push_stock'", BestPushStockView.class);
        target.mQRArea = Utils.findRequiredViewAsType(source, R.id.mQRArea, "field 'mQRArea'", RelativeLayout.class);
    }

    @Override
    public void unbind() {}
}
