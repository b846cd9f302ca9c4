/*
 * Wires the views of the GroupWindIndicatorFrag layout into the fragment's fields,
 * ButterKnife-style, and routes two of them to click handlers. The constructor does all the work
 * in one pass. It looks up each id under the given source view and assigns the typed result to the
 * target. For the two clickable views it also keeps the raw View, so that unbind can later remove
 * the listener. unbind undoes only those listeners; the target's view fields stay assigned.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;
import com.fenveto.module.group.view.DealArdentView;
import com.fenveto.module.group.view.GroupUpDownBarChatView;
import com.fenveto.module.group.view.IndustryFilterView;
import com.fenveto.module.group.view.ProportionHorizontalBar;
import com.fenveto.widget.loadingview.CustomDetailLoadingView;
import com.fenveto.widget.loadingview.CustomListLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GroupWindIndicatorFrag_ViewBinding implements Unbinder {
    /**
     * Raw views that carry click listeners, held only so unbind can clear them; both are set in
     * the constructor and nulled in unbind.
     */
    public View dealArdentViewRef;
    public View retryLineViewRef;

    /**
     * Each required lookup throws an IllegalStateException if the id is absent under source, or a
     * cast error if the view has another class; the quoted field description appears in that
     * error. So the inflated layout must contain every id below, each with a matching class.
     */
    public GroupWindIndicatorFrag_ViewBinding(final GroupWindIndicatorFrag target, View source) {
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.nested_scroll_view = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'nested_scroll_view'", NestedScrollView.class);
        // Clickable views are fetched as a plain View first and then cast for the field, because
        // the uncast reference is the one that gets the listener and that unbind later needs.
        View deal_ardent_view = Utils.findRequiredView(source, R.id.deal_ardent_view, "field 'deal_ardent_view' and method 'clickDealArdent'");
        target.deal_ardent_view = Utils.castView(deal_ardent_view, R.id.deal_ardent_view, "field 'deal_ardent_view'", DealArdentView.class);
        this.dealArdentViewRef = deal_ardent_view;
        // The debouncing listener drops a second tap that arrives before the main thread has run
        // the re-enable step posted by the first, so a quick double tap calls clickDealArdent
        // once.
        deal_ardent_view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDealArdent();
            }
        });
        // From here to the retry view, plain fields are bound with no listener, in the same
        // required, type-checked way.
        target.barchart_volume = Utils.findRequiredViewAsType(source, R.id.barchart_volume, "field 'barchart_volume'", GroupUpDownBarChatView.class);
        target.horizontal_bar = Utils.findRequiredViewAsType(source, R.id.horizontal_bar, "field 'horizontal_bar'", ProportionHorizontalBar.class);
        target.indicator_income = Utils.findRequiredViewAsType(source, R.id.indicator_income, "field 'indicator_income'", MagicIndicator.class);
        target.tv_bar_sort = Utils.findRequiredViewAsType(source, R.id.tv_bar_sort, "field 'tv_bar_sort'", TextView.class);
        target.iv_up = Utils.findRequiredViewAsType(source, R.id.iv_up, "field 'iv_up'", ImageView.class);
        target.iv_down = Utils.findRequiredViewAsType(source, R.id.iv_down, "field 'iv_down'", ImageView.class);
        target.tv_bar_left_txt = Utils.findRequiredViewAsType(source, R.id.tv_bar_left_txt, "field 'tv_bar_left_txt'", TextView.class);
        target.tv_bar_right_txt = Utils.findRequiredViewAsType(source, R.id.tv_bar_right_txt, "field 'tv_bar_right_txt'", TextView.class);
        target.view_industry_filter = Utils.findRequiredViewAsType(source, R.id.view_industry_filter, "field 'view_industry_filter'", IndustryFilterView.class);
        target.recycler_view_group = Utils.findRequiredViewAsType(source, R.id.recycler_view_group, "field 'recycler_view_group'", RecyclerView.class);
        target.iv_guide = Utils.findRequiredViewAsType(source, R.id.iv_guide, "field 'iv_guide'", ImageView.class);
        target.ll_guide_high = Utils.findRequiredViewAsType(source, R.id.ll_guide_high, "field 'll_guide_high'", LinearLayout.class);
        target.loading_view = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loading_view'", CustomDetailLoadingView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.list_loading_view = Utils.findRequiredViewAsType(source, R.id.list_loading_view, "field 'list_loading_view'", CustomListLoadingView.class);
        target.tv_line_loading = Utils.findRequiredViewAsType(source, R.id.tv_line_loading, "field 'tv_line_loading'", TextView.class);
        // The retry text view follows the clickable pattern: its debounced click calls
        // clickRetryLineData on the target.
        View tv_line_retry = Utils.findRequiredView(source, R.id.tv_line_retry, "field 'tv_line_retry' and method 'clickRetryLineData'");
        target.tv_line_retry = Utils.castView(tv_line_retry, R.id.tv_line_retry, "field 'tv_line_retry'", TextView.class);
        this.retryLineViewRef = tv_line_retry;
        tv_line_retry.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRetryLineData();
            }
        });
    }

    /**
     * Detaches both listeners and drops the stored references, so the anonymous listeners, which
     * capture target, no longer tie the fragment to these views; the view fields on target are
     * left as they are.
     */
    @Override
    public void unbind() {
        this.dealArdentViewRef.setOnClickListener(null);
        this.dealArdentViewRef = null;
        this.retryLineViewRef.setOnClickListener(null);
        this.retryLineViewRef = null;
    }
}
