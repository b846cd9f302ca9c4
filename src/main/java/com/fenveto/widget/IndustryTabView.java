/*
 * Shows a row of tabs, one title per entry of the shared AppUtils.labelList, plus a filter
 * control, and reports taps on either to a single IndustryTabListener. Each constructor inflates
 * the layout, binds views with ButterKnife and builds the navigator. The navigator's adapter reads
 * labelList both for the tab count and for each title. Tapping a title moves the indicator through
 * navigatorHelper, then calls selectTab, which stores currentIndex and tells the listener.
 */
package com.fenveto.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

import app.ui.DensityUtils;
import app.parser.AppUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class IndustryTabView extends LinearLayout {
    @BindView(R.id.industry_tab_indicator_2)
    public MagicIndicator industry_tab_indicator;
    // 导航管理器
    public FragmentContainerHelper navigatorHelper = new FragmentContainerHelper();
    /**
     * Index last passed to selectTab or setCurrentIndex; writing it does not move the indicator.
     */
    public int currentIndex = 0;
    /**
     * One receiver for both filter taps and tab selections. It is null until setOnFilterClick is
     * called, so each callback checks it first.
     */
    public IndustryTabListener filterListener;

    public interface IndustryTabListener {
        void onFilterClick(View view);

        void onTabSelected(int index);
    }

    /**
     * Called by ButterKnife's click binding; does nothing while no listener is set.
     */
    @OnClick({R.id.iv_filter})
    public void clickFilter(View view) {
        if (filterListener != null) {
            filterListener.onFilterClick(view);
        }
    }

    public IndustryTabView(Context context) {
        super(context);
        initView(context);
    }


    public IndustryTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndustryTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        // The layout must be inflated into this view before bind, and bind must run before
        // initNavigator, which dereferences industry_tab_indicator.
        LayoutInflater.from(context).inflate(R.layout.view_industry_tab, this, true);
        ButterKnife.bind(this);
        // 初始化tab
        initNavigator();
    }

    public void initNavigator() {
        // The navigator is attached to the indicator, and the indicator to navigatorHelper, so
        // that handlePageSelected can move this indicator.
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // 指示器使用自定义的指示器
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list gives zero tabs rather than an exception.
                return AppUtils.labelList == null ? 0 : AppUtils.labelList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // 设置直线类型
                linePagerIndicator.setMode(2);
                // 设置指示器高度
                linePagerIndicator.setLineHeight(DensityUtils.dpToPx(getContext(), 3.0f));
                // 设置指示器宽度
                linePagerIndicator.setLineWidth(DensityUtils.dpToPx(getContext(), 12.0f));
                // 设置直线的圆角
                linePagerIndicator.setRoundRadius(10.0f);
                // 设置指示器的颜色
                linePagerIndicator.setColors(getResources().getColor(R.color.primary_color));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                // Each override calls super first and then sets colour and typeface, so the
                // selected title ends up bold and the others normal weight.
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        // 设置未选中颜色
                        // 设置未选中字体样式
                        setTextColor(Color.parseColor("#999999"));
                        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        // 设置选中颜色
                        // 设置选中字体样式
                        setTextColor(Color.parseColor("#E94222"));
                        setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                    }
                };
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#E94222"));
                simplePagerTitleView.setTextSize(16);
                // i comes from the adapter and is below getCount(), so it indexes labelList as it
                // was when the count was taken.
                simplePagerTitleView.setText(AppUtils.labelList.get(i).getLabelName());
                simplePagerTitleView.setOnClickListener(view -> onItemClick(i, view));
                return simplePagerTitleView;
            }

            private void onItemClick(int position, View view) {
                // The helper animates the attached indicator to the tapped position before
                // selectTab notifies the listener.
                navigatorHelper.handlePageSelected(position);
                selectTab(position);
            }
        });
        // 设置指示器
        industry_tab_indicator.setNavigator(commonNavigator);
        // 设置导航辅助类
        navigatorHelper.attachMagicIndicator(industry_tab_indicator);
        // Runs during construction while filterListener is still null, so it only records
        // currentIndex and no callback fires.
        selectTab(currentIndex);
    }

    /**
     * Records the index and notifies the listener but does not move the indicator; onItemClick
     * does that through navigatorHelper.
     */
    public final void selectTab(int index) {
        currentIndex = index;
        if (this.filterListener != null) {
            filterListener.onTabSelected(index);
        }
    }

    /**
     * Replaces any earlier listener; passing null silences both callbacks.
     */
    public void setOnFilterClick(IndustryTabListener listener) {
        this.filterListener = listener;
    }

    public void setCurrentIndex(int index) {
        // Only stores the value: neither the indicator nor the listener is updated.
        currentIndex = index;
    }
}
