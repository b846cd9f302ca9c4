package com.fenveto.module.newselfstock;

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

/**
 * Fills SelfStockDetailNewFrag's view fields and its filter click handler from the given root
 * view. Each call overwrites every listed field of target.
 */
public class SelfStockDetailNewFrag_ViewBinding implements Unbinder {
    public View filterView;

    public SelfStockDetailNewFrag_ViewBinding(SelfStockDetailNewFrag target, View view) {
        target.scroll_layout = Utils.findRequiredViewAsType(view, 2131299916, "field 'scroll_layout'", ConsecutiveScrollerLayout.class);
        target.view_self_stock_income = Utils.findRequiredViewAsType(view, 2131302490, "field 'view_self_stock_income'", SelfStockIncomeView.class);
        target.indicator = Utils.findRequiredViewAsType(view, 2131297402, "field 'indicator'", MagicIndicator.class);
        target.indicator_view_point = Utils.findRequiredViewAsType(view, 2131297411, "field 'indicator_view_point'", MagicIndicator.class);
        target.indicator_group = Utils.findRequiredViewAsType(view, 2131297394, "field 'indicator_group'", MagicIndicator.class);
        // Bound as plain View, like view_divider_income, so those target fields need no narrower
        // type.
        target.view_divider_second = Utils.findRequiredView(view, 2131302388, "field 'view_divider_second'");

        // One lookup serves both the iv_filter field and the clickFilter handler, and the message
        // names both uses.
        View filterIcon = Utils.findRequiredView(view, 2131297704, "field 'iv_filter' and method 'clickFilter'");
        target.iv_filter = Utils.castView(filterIcon, 2131297704, "field 'iv_filter'", ImageView.class);
        // Kept on the binding too, so the view that carries the listener is reachable from here
        // and not only through target.
        this.filterView = filterIcon;
        // Debouncing drops a second tap that arrives before the first is dispatched, so one double
        // tap runs clickFilter once.
        filterIcon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFilter(v);
            }
        });

        target.tv_total_value = Utils.findRequiredViewAsType(view, 2131302103, "field 'tv_total_value'", TextView.class);
        target.ll_total_value = Utils.findRequiredViewAsType(view, 2131298952, "field 'll_total_value'", LinearLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(view, 2131299204, "field 'nested_scroll_view'", NestedScrollView.class);
        target.rl_indicator = Utils.findRequiredViewAsType(view, 2131299747, "field 'rl_indicator'", RelativeLayout.class);
        target.refresh_layout = Utils.findRequiredViewAsType(view, 2131299604, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.view_divider_income = Utils.findRequiredView(view, 2131302384, "field 'view_divider_income'");
        target.basePageBannerView = Utils.findRequiredViewAsType(view, 2131296484, "field 'basePageBannerView'", BasePageBannerView.class);
        target.tv_select_stock_name = Utils.findRequiredViewAsType(view, 2131301824, "field 'tv_select_stock_name'", TextView.class);
        target.tv_select_index_name = Utils.findRequiredViewAsType(view, 2131301821, "field 'tv_select_index_name'", TextView.class);
        target.rl_select_index = Utils.findRequiredViewAsType(view, 2131299818, "field 'rl_select_index'", RelativeLayout.class);
        target.view_first_rec = Utils.findRequiredViewAsType(view, 2131302391, "field 'view_first_rec'", StockFirstRecommendView.class);
        target.view_stock_hot = Utils.findRequiredViewAsType(view, 2131302503, "field 'view_stock_hot'", StockHotGroupPositionView.class);
    }

    @Override public void unbind() { }
}
