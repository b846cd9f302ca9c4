/*
 * Binds views from an inflated layout into the fields of a BrokerGoldHomeFrag and routes clicks on
 * seven of them to its handler methods, using ButterKnife's runtime helpers. Construction does all
 * the work in one pass: each id is looked up in the source view, checked against the expected
 * widget type and stored on the target. Views that also get click handlers are kept in this
 * binding's own fields. The fragment must already have created its content view before the
 * constructor runs, because every lookup is required and none is retried.
 */
package com.fenveto.module.selfstock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.fenveto.R;
import com.fenveto.module.selfstock.view.BrokerGoldRankItemView;
import com.fenveto.widget.MyHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import ezy.ui.layout.LoadingLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Instances hold no state beyond the seven clickable views, so one binding matches one source view
 * hierarchy; binding a new hierarchy needs a new instance.
 */
public class BrokerGoldHomeFrag_ViewBinding implements Unbinder {
    /**
     * These fields hold the same View objects that got click listeners below, one per handled id,
     * including the two buttons that have no field on the target.
     */
    public View monthIncomeView;
    public View brokerRecommendView;
    public View weekRankView;
    public View monthRankView;
    public View dayRankView;
    public View useButton;
    public View filterButton;

    /**
     * Precondition: source must contain every id named below with a compatible widget type;
     * ButterKnife's find helpers throw IllegalStateException at the first missing or mismatched
     * view, so the binding is all or nothing.
     */
    public BrokerGoldHomeFrag_ViewBinding(final BrokerGoldHomeFrag target, View source) {
        // The quoted text is only used to build the exception message when the id is absent or the
        // type does not match; it has no effect on a successful lookup.
        target.title_scrollview = Utils.findRequiredViewAsType(source, R.id.title_scrollview, "field 'title_scrollview'", MyHorizontalScrollView.class);
        target.content_scrollview = Utils.findRequiredViewAsType(source, R.id.content_scrollview, "field 'content_scrollview'", MyHorizontalScrollView.class);
        target.left_container_recyclerView = Utils.findRequiredViewAsType(source, R.id.left_container_recyclerView, "field 'left_container_recyclerView'", RecyclerView.class);
        target.right_container_recyclerView = Utils.findRequiredViewAsType(source, R.id.right_container_recyclerView, "field 'right_container_recyclerView'", RecyclerView.class);
        target.mFilterRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_filter_list, "field 'mFilterRecyclerView'", RecyclerView.class);
        target.recycler_view_month = Utils.findRequiredViewAsType(source, R.id.recycler_view_month, "field 'recycler_view_month'", RecyclerView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
        target.iv_month_income = Utils.findRequiredViewAsType(source, R.id.iv_month_income, "field 'iv_month_income'", ImageView.class);
        target.iv_broker_recommend = Utils.findRequiredViewAsType(source, R.id.iv_broker_recommend, "field 'iv_broker_recommend'", ImageView.class);
        // The lookup is split into findRequiredView plus castView because the untyped View is
        // needed twice: once cast for the target field and once as the object that receives the
        // click listener.
        View view = Utils.findRequiredView(source, R.id.ll_month_income, "field 'll_month_income' and method 'clickLLMonthIncome'");
        target.ll_month_income = Utils.castView(view, R.id.ll_month_income, "field 'll_month_income'", LinearLayout.class);
        monthIncomeView = view;
        // DebouncingOnClickListener drops a click that arrives while a previous debounced click is
        // still being handled, so rapid double taps call clickLLMonthIncome once; the target is
        // captured final so the listener can reach it later.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLLMonthIncome(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_broker_recommend, "field 'll_broker_recommend' and method 'clickLLBrokerRecommend'");
        target.ll_broker_recommend = Utils.castView(view, R.id.ll_broker_recommend, "field 'll_broker_recommend'", LinearLayout.class);
        brokerRecommendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickLLBrokerRecommend(v);
            }
        });
        // The layout view with this id must be a TextView, otherwise the type check throws even
        // though the field is bound without a click handler.
        target.iv_data_empty = Utils.findRequiredViewAsType(source, R.id.iv_data_empty, "field 'iv_data_empty'", TextView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.ll_no_vip = Utils.findRequiredViewAsType(source, R.id.ll_no_vip, "field 'll_no_vip'", LinearLayout.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.ll_rank_area = Utils.findRequiredViewAsType(source, R.id.ll_rank_area, "field 'll_rank_area'", LinearLayout.class);
        target.ll_content_list = Utils.findRequiredViewAsType(source, R.id.ll_content_list, "field 'll_content_list'", LinearLayout.class);
        // The three period tabs share the same pattern, but their handlers clickWeek, clickMonth
        // and clickDay take no View argument, so the clicked view is not passed on.
        view = Utils.findRequiredView(source, R.id.tv_week_rank, "field 'tv_week_rank' and method 'clickWeek'");
        target.tv_week_rank = Utils.castView(view, R.id.tv_week_rank, "field 'tv_week_rank'", TextView.class);
        weekRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickWeek();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_month_rank, "field 'tv_month_rank' and method 'clickMonth'");
        target.tv_month_rank = Utils.castView(view, R.id.tv_month_rank, "field 'tv_month_rank'", TextView.class);
        monthRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMonth();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_day_rank, "field 'tv_day_rank' and method 'clickDay'");
        target.tv_day_rank = Utils.castView(view, R.id.tv_day_rank, "field 'tv_day_rank'", TextView.class);
        dayRankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickDay();
            }
        });
        target.ll_date_sort = Utils.findRequiredViewAsType(source, R.id.ll_date_sort, "field 'll_date_sort'", LinearLayout.class);
        target.iv_head_img_one = Utils.findRequiredViewAsType(source, R.id.iv_head_img_one, "field 'iv_head_img_one'", CircleImageView.class);
        target.iv_head_img_two = Utils.findRequiredViewAsType(source, R.id.iv_head_img_two, "field 'iv_head_img_two'", CircleImageView.class);
        target.ll_single_people = Utils.findRequiredViewAsType(source, R.id.ll_single_people, "field 'll_single_people'", LinearLayout.class);
        target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
        target.tv_org_name = Utils.findRequiredViewAsType(source, R.id.tv_org_name, "field 'tv_org_name'", TextView.class);
        // view_divider and view_content_line are bound as plain View with no cast, so any widget
        // type in the layout is accepted for them.
        target.view_divider = Utils.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
        target.ll_more_people = Utils.findRequiredViewAsType(source, R.id.ll_more_people, "field 'll_more_people'", LinearLayout.class);
        target.tv_more_org_name = Utils.findRequiredViewAsType(source, R.id.tv_more_org_name, "field 'tv_more_org_name'", TextView.class);
        target.tv_total_people = Utils.findRequiredViewAsType(source, R.id.tv_total_people, "field 'tv_total_people'", TextView.class);
        target.tv_secu_abbr = Utils.findRequiredViewAsType(source, R.id.tv_secu_abbr, "field 'tv_secu_abbr'", TextView.class);
        target.tv_month_income = Utils.findRequiredViewAsType(source, R.id.tv_month_income, "field 'tv_month_income'", TextView.class);
        target.tv_secu_code = Utils.findRequiredViewAsType(source, R.id.tv_secu_code, "field 'tv_secu_code'", TextView.class);
        target.tv_income_status = Utils.findRequiredViewAsType(source, R.id.tv_income_status, "field 'tv_income_status'", TextView.class);
        // The first rank item only needs to be a LinearLayout, while the second and third must be
        // BrokerGoldRankItemView; changing either layout type means changing the class passed
        // here.
        target.rank_item_first = Utils.findRequiredViewAsType(source, R.id.rank_item_first, "field 'rank_item_first'", LinearLayout.class);
        target.rank_item_second = Utils.findRequiredViewAsType(source, R.id.rank_item_second, "field 'rank_item_second'", BrokerGoldRankItemView.class);
        target.rank_item_third = Utils.findRequiredViewAsType(source, R.id.rank_item_third, "field 'rank_item_third'", BrokerGoldRankItemView.class);
        target.tv_income_date_type = Utils.findRequiredViewAsType(source, R.id.tv_income_date_type, "field 'tv_income_date_type'", TextView.class);
        target.tv_first_rate_field = Utils.findRequiredViewAsType(source, R.id.tv_first_rate_field, "field 'tv_first_rate_field'", TextView.class);
        target.view_content_line = Utils.findRequiredView(source, R.id.view_content_line, "field 'view_content_line'");
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        // btn_use and btn_filter are found only to attach listeners; the target gets no field for
        // them, so useButton and filterButton are the only references to them held here.
        view = Utils.findRequiredView(source, R.id.btn_use, "method 'onClickUse'");
        useButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickUse(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_filter, "method 'clickFilterBtn'");
        filterButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickFilterBtn(v);
            }
        });
    }
    /**
     * Does nothing: the target fields and the click listeners set in the constructor stay in place
     * after unbind is called.
     */
    @Override public void unbind() { }
}
