/*
 * Binds the detail fragment's views. The constructor looks up each required view under the given
 * root by id, checks its type and assigns it to the matching field of the target. The filter icon
 * is also kept in filterView and given a click listener that forwards to target.clickFilter. The
 * quoted description in each lookup only names the field or method in the error raised when the
 * layout lacks that id.
 */
package com.fenveto.module.newselfstock;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.fenveto.module.homepage.view.BasePageBannerView;
import com.fenveto.module.newselfstock.view.SelfStockIncomeView;
import com.fenveto.module.newselfstock.view.StockFirstRecommendView;
import com.fenveto.module.newselfstock.view.StockHotGroupPositionView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SelfStockDetailNewFrag_ViewBinding implements Unbinder {
    /**
     * Holds the filter icon found in the constructor, the same view that carries the click
     * listener.
     */
    public View filterView;

    public SelfStockDetailNewFrag_ViewBinding(SelfStockDetailNewFrag target, View view) {
        // Several ids carry a numeric suffix that the field name lacks, so the id passed here, not
        // the field name, must match the layout.
        target.scroll_layout = Utils.findRequiredViewAsType(view, R.id.scroll_layout_2, "field 'scroll_layout'", ConsecutiveScrollerLayout.class);
        target.view_self_stock_income = Utils.findRequiredViewAsType(view, R.id.view_self_stock_income, "field 'view_self_stock_income'", SelfStockIncomeView.class);
        target.indicator = Utils.findRequiredViewAsType(view, R.id.indicator_4, "field 'indicator'", MagicIndicator.class);
        target.indicator_view_point = Utils.findRequiredViewAsType(view, R.id.indicator_view_point, "field 'indicator_view_point'", MagicIndicator.class);
        target.indicator_group = Utils.findRequiredViewAsType(view, R.id.indicator_group_2, "field 'indicator_group'", MagicIndicator.class);
        // Bound without a type check, so the field stays a plain View.
        target.view_divider_second = Utils.findRequiredView(view, R.id.view_divider_second, "field 'view_divider_second'");

        // One lookup serves both the field and the click method, so the description names both for
        // the failure message.
        View filterIcon = Utils.findRequiredView(view, R.id.iv_filter, "field 'iv_filter' and method 'clickFilter'");
        // Casts the already-found view to ImageView rather than looking it up a second time.
        target.iv_filter = Utils.castView(filterIcon, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
        this.filterView = filterIcon;
        // The debouncing listener lets only the first of several rapid taps reach clickFilter.
        filterIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view through unchanged.
                target.clickFilter(v);
            }
        });

        target.tv_total_value = Utils.findRequiredViewAsType(view, R.id.tv_total_value, "field 'tv_total_value'", TextView.class);
        target.ll_total_value = Utils.findRequiredViewAsType(view, R.id.ll_total_value, "field 'll_total_value'", LinearLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(view, R.id.nested_scroll_view_3, "field 'nested_scroll_view'", NestedScrollView.class);
        target.rl_indicator = Utils.findRequiredViewAsType(view, R.id.rl_indicator, "field 'rl_indicator'", RelativeLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(view, R.id.refresh_layout_5, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.view_divider_income = Utils.findRequiredView(view, R.id.view_divider_income, "field 'view_divider_income'");
        target.basePageBannerView = Utils.findRequiredViewAsType(view, R.id.base_page_banner_view, "field 'basePageBannerView'", BasePageBannerView.class);
        target.tv_select_stock_name = Utils.findRequiredViewAsType(view, R.id.tv_select_stock_name_2, "field 'tv_select_stock_name'", TextView.class);
        target.tv_select_index_name = Utils.findRequiredViewAsType(view, R.id.tv_select_index_name, "field 'tv_select_index_name'", TextView.class);
        target.rl_select_index = Utils.findRequiredViewAsType(view, R.id.rl_select_index, "field 'rl_select_index'", RelativeLayout.class);
        target.view_first_rec = Utils.findRequiredViewAsType(view, R.id.view_first_rec, "field 'view_first_rec'", StockFirstRecommendView.class);
        target.view_stock_hot = Utils.findRequiredViewAsType(view, R.id.view_stock_hot, "field 'view_stock_hot'", StockHotGroupPositionView.class);
    }

    @Override public void unbind() { }
}
