/*
 * Assigns StockRecommendFrag's nine bound view fields when ButterKnife.bind runs. It looks up each
 * id in the content view and casts the view to the field's type. Each lookup is required, so a
 * missing id or a view of another class fails the bind with an exception naming the field. No
 * click listeners are wired, and unbind does nothing, so the fields keep their views after it. The
 * ids and field names here must stay in step with the @BindView annotations on the fragment.
 */
package com.fenveto.module.newselfstock;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.fenveto.R;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.newselfstock.view.RecommendStockView;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.Utils;

public class StockRecommendFrag_ViewBinding implements Unbinder {

    /**
     * ButterKnife finds this class by the target's class name plus _ViewBinding and calls this
     * two-argument constructor, so both must keep their current form.
     */
    public StockRecommendFrag_ViewBinding(StockRecommendFrag target, View source) {
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.loading_view_list = Utils.findRequiredViewAsType(source, R.id.loading_view_list, "field 'loading_view_list'", CustomDetailLoadingView.class);
        target.view_industry_filter = Utils.findRequiredViewAsType(source, R.id.view_industry_filter, "field 'view_industry_filter'", IndustryFilterView.class);
        target.banner_view = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'banner_view'", BasePageBannerView.class);
        target.view_24_hour_stock = Utils.findRequiredViewAsType(source, R.id.view_24_hour_stock, "field 'view_24_hour_stock'", RecommendStockView.class);
        target.view_high_stock = Utils.findRequiredViewAsType(source, R.id.view_high_stock, "field 'view_high_stock'", RecommendStockView.class);
        target.view_high_buy = Utils.findRequiredViewAsType(source, R.id.view_high_buy, "field 'view_high_buy'", RecommendStockView.class);
        target.fl_empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'fl_empty'", FrameLayout.class);
    }

    @Override
    public void unbind() {
    }
}
