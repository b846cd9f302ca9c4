/*
 * Binds the IndexDetailFrag layout. Chart, indicator, price and sort-header views become fields on
 * the target, and seven views get debounced click listeners that call the fragment's click
 * methods. Clickable views are looked up as plain Views, cast for the field where the fragment has
 * one, and stored in this object. unbind walks the same seven references, removing each listener
 * and nulling the reference. All lookups are required, so the layout must hold every id with the
 * expected view class.
 */
package com.fenveto.module.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenveto.R;
import com.fenveto.module.group.view.GroupLineChatContainerView;
import com.fenveto.widget.MyHorizontalScrollView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Holds one raw View per clickable id; these public fields are used only by the constructor and
 * unbind.
 */
public class IndexDetailFrag_ViewBinding implements Unbinder {
    /**
     * Each is assigned once in the constructor and cleared in unbind, so a non-null value means
     * its listener is still attached.
     */
    public View introductionViewRef;
    public View weightViewRef;
    public View swWeightViewRef;
    public View createDateViewRef;
    public View changeDateViewRef;
    public View swTypeWeightViewRef;
    public View timeSortViewRef;

    /**
     * Each lookup is independent, so the order does not affect the result. A missing id, however,
     * aborts the constructor partway, leaving the earlier target fields assigned and the later
     * ones unset.
     */
    public IndexDetailFrag_ViewBinding(final IndexDetailFrag target, View source) {
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.appbar_layout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appbar_layout'", AppBarLayout.class);
        target.line_chart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'line_chart'", GroupLineChatContainerView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
        // The info icon is both a field and a click target; its click calls clickIntroduction on
        // the fragment.
        View iv_introduction = Utils.findRequiredView(source, R.id.iv_introduction, "field 'iv_introduction' and method 'clickIntroduction'");
        target.iv_introduction = Utils.castView(iv_introduction, R.id.iv_introduction, "field 'iv_introduction'", ImageView.class);
        this.introductionViewRef = iv_introduction;
        iv_introduction.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickIntroduction();
            }
        });
        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        // The field name and the id differ here: the field is mTitleScrollview, while the layout
        // id is title_scrollview.
        target.mTitleScrollview = Utils.findRequiredViewAsType(source, R.id.title_scrollview, "field 'mTitleScrollview'", MyHorizontalScrollView.class);
        target.refresh_layout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refresh_layout'", SmartRefreshLayout.class);
        // Plain text fields from here to tv_hold_group carry no listener.
        target.stock_price = Utils.findRequiredViewAsType(source, R.id.stock_price, "field 'stock_price'", TextView.class);
        target.stock_zd = Utils.findRequiredViewAsType(source, R.id.stock_zd, "field 'stock_zd'", TextView.class);
        target.stock_zdf = Utils.findRequiredViewAsType(source, R.id.stock_zdf, "field 'stock_zdf'", TextView.class);
        target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
        target.tv_high = Utils.findRequiredViewAsType(source, R.id.tv_high, "field 'tv_high'", TextView.class);
        target.tv_low = Utils.findRequiredViewAsType(source, R.id.tv_low, "field 'tv_low'", TextView.class);
        target.tv_money_title = Utils.findRequiredViewAsType(source, R.id.tv_money_title, "field 'tv_money_title'", TextView.class);
        target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
        target.ll_index_group_condition = Utils.findRequiredViewAsType(source, R.id.ll_index_group_condition, "field 'll_index_group_condition'", LinearLayout.class);
        target.tv_up_group = Utils.findRequiredViewAsType(source, R.id.tv_up_group, "field 'tv_up_group'", TextView.class);
        target.tv_down_group = Utils.findRequiredViewAsType(source, R.id.tv_down_group, "field 'tv_down_group'", TextView.class);
        target.tv_hold_group = Utils.findRequiredViewAsType(source, R.id.tv_hold_group, "field 'tv_hold_group'", TextView.class);
        // Each sort header from here on pairs a clickable LinearLayout with the ImageView bound
        // right after it as a plain field. Only the layout gets a listener; the arrow icon has
        // none of its own.
        View ll_weight = Utils.findRequiredView(source, R.id.ll_weight, "field 'll_weight' and method 'clickMsWeight'");
        target.ll_weight = Utils.castView(ll_weight, R.id.ll_weight, "field 'll_weight'", LinearLayout.class);
        this.weightViewRef = ll_weight;
        ll_weight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickMsWeight();
            }
        });
        target.iv_sort_weight = Utils.findRequiredViewAsType(source, R.id.iv_sort_weight, "field 'iv_sort_weight'", ImageView.class);
        // The same pattern for the second weight header, calling clickSwWeight.
        View ll_sw_weight = Utils.findRequiredView(source, R.id.ll_sw_weight, "field 'll_sw_weight' and method 'clickSwWeight'");
        target.ll_sw_weight = Utils.castView(ll_sw_weight, R.id.ll_sw_weight, "field 'll_sw_weight'", LinearLayout.class);
        this.swWeightViewRef = ll_sw_weight;
        ll_sw_weight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSwWeight();
            }
        });
        target.iv_sw_sort_weight = Utils.findRequiredViewAsType(source, R.id.iv_sw_sort_weight, "field 'iv_sw_sort_weight'", ImageView.class);
        // Create-date header, calling clickCreateDate; its arrow is iv_sort_create.
        View ll_create_date = Utils.findRequiredView(source, R.id.ll_create_date, "field 'll_create_date' and method 'clickCreateDate'");
        target.ll_create_date = Utils.castView(ll_create_date, R.id.ll_create_date, "field 'll_create_date'", LinearLayout.class);
        this.createDateViewRef = ll_create_date;
        ll_create_date.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCreateDate();
            }
        });
        target.iv_sort_create = Utils.findRequiredViewAsType(source, R.id.iv_sort_create, "field 'iv_sort_create'", ImageView.class);
        // Change-date header, calling clickChangeDate; its arrow is iv_sort_change.
        View ll_change_date = Utils.findRequiredView(source, R.id.ll_change_date, "field 'll_change_date' and method 'clickChangeDate'");
        target.ll_change_date = Utils.castView(ll_change_date, R.id.ll_change_date, "field 'll_change_date'", LinearLayout.class);
        this.changeDateViewRef = ll_change_date;
        ll_change_date.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickChangeDate();
            }
        });
        target.iv_sort_change = Utils.findRequiredViewAsType(source, R.id.iv_sort_change, "field 'iv_sort_change'", ImageView.class);
        // Bound as a plain container, with no click handler.
        target.ll_sw_sort = Utils.findRequiredViewAsType(source, R.id.ll_sw_sort, "field 'll_sw_sort'", LinearLayout.class);
        // Calls clickSwTypeWeight; the arrow for this header is iv_sw_type_sort_weight.
        View ll_sw_type_weight = Utils.findRequiredView(source, R.id.ll_sw_type_weight, "field 'll_sw_type_weight' and method 'clickSwTypeWeight'");
        target.ll_sw_type_weight = Utils.castView(ll_sw_type_weight, R.id.ll_sw_type_weight, "field 'll_sw_type_weight'", LinearLayout.class);
        this.swTypeWeightViewRef = ll_sw_type_weight;
        ll_sw_type_weight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickSwTypeWeight();
            }
        });
        target.iv_sw_type_sort_weight = Utils.findRequiredViewAsType(source, R.id.iv_sw_type_sort_weight, "field 'iv_sw_type_sort_weight'", ImageView.class);
        target.ll_group_sort = Utils.findRequiredViewAsType(source, R.id.ll_group_sort, "field 'll_group_sort'", LinearLayout.class);
        target.tv_income_type = Utils.findRequiredViewAsType(source, R.id.tv_income_type, "field 'tv_income_type'", TextView.class);
        target.iv_sort_arrow = Utils.findRequiredViewAsType(source, R.id.iv_sort_arrow, "field 'iv_sort_arrow'", ImageView.class);
        // ll_time_sort has no field on the fragment, so it is found without a cast and goes
        // straight into timeSortViewRef. Its only role is to call clickTimeSort, which is why the
        // description string names just the method.
        this.timeSortViewRef = Utils.findRequiredView(source, R.id.ll_time_sort, "method 'clickTimeSort'");
        this.timeSortViewRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTimeSort();
            }
        });
    }

    /**
     * Clears all seven listeners, each of which captures target, and nulls each reference so this
     * object no longer holds the views; the fields already set on target are not touched.
     */
    @Override
    public void unbind() {
        this.introductionViewRef.setOnClickListener(null);
        this.introductionViewRef = null;
        this.weightViewRef.setOnClickListener(null);
        this.weightViewRef = null;
        this.swWeightViewRef.setOnClickListener(null);
        this.swWeightViewRef = null;
        this.createDateViewRef.setOnClickListener(null);
        this.createDateViewRef = null;
        this.changeDateViewRef.setOnClickListener(null);
        this.changeDateViewRef = null;
        this.swTypeWeightViewRef.setOnClickListener(null);
        this.swTypeWeightViewRef = null;
        this.timeSortViewRef.setOnClickListener(null);
        this.timeSortViewRef = null;
    }
}
