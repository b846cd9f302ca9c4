/*
 * Looks up the views of the layout rooted at source, stores them into fields of IndustryRankFrag,
 * and routes clicks on five of them to the fragment's single onClick method. The constructor does
 * every lookup at once and stops with an exception if an id is missing or has the wrong type. The
 * five clickable views are also kept on this object so that unbind can later remove their
 * listeners; the views without a listener live only in the fragment's fields.
 */
package com.fenveto.module.simulationcomb.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class IndustryRankFrag_ViewBinding implements Unbinder {
    /**
     * These five fields exist only so unbind can reach the clickable views; they are null after
     * unbind.
     */
    public View ivBackView;
    public View tvBuyTabView;
    public View tvSellTabView;
    public View ivFilterView;
    public View tvNameView;

    /**
     * source must be the root that contains every id used below. Utils.findRequiredView throws
     * IllegalStateException naming the field when an id is absent, and castView throws when the
     * view is not the expected class, so a layout edit that drops or retypes an id fails here
     * rather than later.
     */
    public IndustryRankFrag_ViewBinding(final IndustryRankFrag industryRankFrag, View source) {
        View view;
        // Views with no click handler use findRequiredViewAsType, which does the lookup and the
        // cast in one call.
        industryRankFrag.loadingLayout = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loadingLayout'", LoadingLayout.class);
        industryRankFrag.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout_2, "field 'appbar_layout'", AppBarLayout.class);
        // Clickable views take three steps: find into the shared local, cast into the fragment
        // field, then keep on this object. The local is overwritten by the next lookup, so each
        // block has to finish before the next one starts.
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'iv_back' and method 'onClick'");
        industryRankFrag.iv_back = Utils.castView(view, R.id.btn_back, "field 'iv_back'", ImageView.class);
        this.ivBackView = view;
        // DebouncingOnClickListener drops clicks that arrive before the current click has been
        // handled and clicks are enabled again on the main thread, so a quick double tap reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view here calls this same onClick, so the fragment must tell
                // them apart by the id of v.
                industryRankFrag.onClick(v);
            }
        });
        industryRankFrag.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title_4, "field 'tv_title'", TextView.class);
        industryRankFrag.tv_industry_name = Utils.findRequiredViewAsType(source, R.id.tv_industry_name_3, "field 'tv_industry_name'", TextView.class);
        industryRankFrag.tv_buy_in = Utils.findRequiredViewAsType(source, R.id.tv_buy_in_2, "field 'tv_buy_in'", TextView.class);
        industryRankFrag.tv_increase = Utils.findRequiredViewAsType(source, R.id.tv_increase_2, "field 'tv_increase'", TextView.class);
        industryRankFrag.tv_average_position = Utils.findRequiredViewAsType(source, R.id.tv_average_position_2, "field 'tv_average_position'", TextView.class);
        industryRankFrag.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number_3, "field 'tv_number'", TextView.class);
        industryRankFrag.tv_current_value = Utils.findRequiredViewAsType(source, R.id.tv_current_value, "field 'tv_current_value'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_buy_tab, "field 'tv_buy_tab' and method 'onClick'");
        industryRankFrag.tv_buy_tab = Utils.castView(view, R.id.tv_buy_tab, "field 'tv_buy_tab'", TextView.class);
        this.tvBuyTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                industryRankFrag.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sell_tab, "field 'tv_sell_tab' and method 'onClick'");
        industryRankFrag.tv_sell_tab = Utils.castView(view, R.id.tv_sell_tab, "field 'tv_sell_tab'", TextView.class);
        this.tvSellTabView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                industryRankFrag.onClick(v);
            }
        });
        industryRankFrag.filter_recycler_view = Utils.findRequiredViewAsType(source, R.id.filter_recycler_view, "field 'filter_recycler_view'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.iv_filter, "field 'iv_filter' and method 'onClick'");
        industryRankFrag.iv_filter = Utils.castView(view, R.id.iv_filter, "field 'iv_filter'", ImageView.class);
        this.ivFilterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                industryRankFrag.onClick(v);
            }
        });
        industryRankFrag.tv_day_rank = Utils.findRequiredViewAsType(source, R.id.tv_day_rank_2, "field 'tv_day_rank'", TextView.class);
        // tv_meix_name is bound as clickable like the four views above and is kept in tvNameView
        // for unbind.
        view = Utils.findRequiredView(source, R.id.tv_meix_name, "field 'tv_meix_name' and method 'onClick'");
        industryRankFrag.tv_meix_name = Utils.castView(view, R.id.tv_meix_name, "field 'tv_meix_name'", TextView.class);
        this.tvNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                industryRankFrag.onClick(v);
            }
        });
        industryRankFrag.tv_day_rate = Utils.findRequiredViewAsType(source, R.id.tv_day_rate_2, "field 'tv_day_rate'", TextView.class);
    }

    /**
     * Removes the five click listeners and drops this object's references to those views; the
     * fragment's own view fields keep their values. Each field is dereferenced before it is
     * cleared, so unbind needs a finished constructor, and a second call throws
     * NullPointerException.
     */
    public void unbind() {
        this.ivBackView.setOnClickListener(null);
        this.ivBackView = null;
        this.tvBuyTabView.setOnClickListener(null);
        this.tvBuyTabView = null;
        this.tvSellTabView.setOnClickListener(null);
        this.tvSellTabView = null;
        this.ivFilterView.setOnClickListener(null);
        this.ivFilterView = null;
        this.tvNameView.setOnClickListener(null);
        this.tvNameView = null;
    }
}
