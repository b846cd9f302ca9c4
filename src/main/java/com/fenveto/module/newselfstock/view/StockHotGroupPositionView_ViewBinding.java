/*
 * Binds StockHotGroupPositionView's tabs, chart, counters and sort row from the inflated layout
 * and attaches their click handlers. This happens in one pass when ButterKnife.bind(this) in
 * initView constructs the binding. Three views serve as both fields and click targets: the hot
 * tab, the combination tab and the sort row, which call clickTabHot, clickTabComb and clickSort.
 * The five filter views are not bound here; the target finds them itself.
 */
package com.fenveto.module.newselfstock.view;

import com.fenveto.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenveto.widget.ChatLoadView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StockHotGroupPositionView_ViewBinding implements Unbinder {
    /**
     * Untyped references to the three clickable views, kept alongside the typed target fields.
     * unbind leaves them set.
     */
    public View viewTabHot;
    public View viewTabComb;
    public View viewSortOrg;

    public StockHotGroupPositionView_ViewBinding(StockHotGroupPositionView target, View source) {
        View view;
        // findRequiredView is followed by castView, so the untyped view can take the listener
        // while the field gets the typed cast. A missing id or a wrong class throws, with the
        // quoted description in the message.
        view = Utils.findRequiredView(source, R.id.tab_hot, "field 'tab_hot' and method 'clickTabHot'");
        target.tab_hot = Utils.castView(view, R.id.tab_hot, "field 'tab_hot'", RelativeLayout.class);
        viewTabHot = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click's
        // re-enable has run on the main thread. A fast double tap therefore does not start two
        // requests for the tab.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTabHot();
            }
        });

        view = Utils.findRequiredView(source, R.id.tab_comb, "field 'tab_comb' and method 'clickTabComb'");
        target.tab_comb = Utils.castView(view, R.id.tab_comb, "field 'tab_comb'", RelativeLayout.class);
        viewTabComb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTabComb();
            }
        });
        target.tv_stock_24 = Utils.findRequiredViewAsType(source, R.id.tv_stock_24, "field 'tv_stock_24'", TextView.class);
        target.tv_stock_hot = Utils.findRequiredViewAsType(source, R.id.tv_stock_hot, "field 'tv_stock_hot'", TextView.class);
        target.tv_hot_rank = Utils.findRequiredViewAsType(source, R.id.tv_hot_rank, "field 'tv_hot_rank'", TextView.class);
        target.tv_stock_rank_name = Utils.findRequiredViewAsType(source, R.id.tv_stock_rank_name, "field 'tv_stock_rank_name'", TextView.class);
        // indicator_one, indicator_two and view_today_year are plain View fields, so no class
        // check is needed for them.
        target.indicator_one = Utils.findRequiredView(source, R.id.indicator_one, "field 'indicator_one'");
        target.tv_comb_position = Utils.findRequiredViewAsType(source, R.id.tv_comb_position, "field 'tv_comb_position'", TextView.class);
        target.indicator_two = Utils.findRequiredView(source, R.id.indicator_two, "field 'indicator_two'");
        target.tv_one_legend = Utils.findRequiredViewAsType(source, R.id.tv_one_legend, "field 'tv_one_legend'", TextView.class);
        target.hot_chart = Utils.findRequiredViewAsType(source, R.id.hot_chart, "field 'hot_chart'", StockHotPositionChart.class);
        target.loading_chart = Utils.findRequiredViewAsType(source, R.id.loading_chart, "field 'loading_chart'", ChatLoadView.class);
        target.tv_right_coordinate = Utils.findRequiredViewAsType(source, R.id.tv_right_coordinate, "field 'tv_right_coordinate'", TextView.class);
        target.tv_position_count = Utils.findRequiredViewAsType(source, R.id.tv_position_count, "field 'tv_position_count'", TextView.class);
        target.tv_point_count = Utils.findRequiredViewAsType(source, R.id.tv_point_count, "field 'tv_point_count'", TextView.class);
        target.tv_meet_count = Utils.findRequiredViewAsType(source, R.id.tv_meet_count, "field 'tv_meet_count'", TextView.class);
        target.tv_report_count = Utils.findRequiredViewAsType(source, R.id.tv_report_count, "field 'tv_report_count'", TextView.class);
        target.view_today_year = Utils.findRequiredView(source, R.id.view_today_year, "field 'view_today_year'");

        target.tv_sort_org = Utils.findRequiredViewAsType(source, R.id.tv_sort_org, "field 'tv_sort_org'", TextView.class);
        target.iv_sort_arrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
        // A click on the sort row reaches clickSort, which opens the organization dialog and turns
        // the arrow up.
        view = Utils.findRequiredView(source, R.id.ll_sort_org, "field 'll_sort_org' and method 'clickSort'");
        target.ll_sort_org = Utils.castView(view, R.id.ll_sort_org, "field 'll_sort_org'", LinearLayout.class);
        viewSortOrg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSort();
            }
        });

    }

    /**
     * Listeners and target fields stay in place after unbind.
     */
    @Override public void unbind() { }
}
