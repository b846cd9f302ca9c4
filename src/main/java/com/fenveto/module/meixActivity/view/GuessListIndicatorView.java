/*
 * Builds a guess-list header: a row of three status tabs drawn by a MagicIndicator, plus two sort
 * toggles, by publish time and by rate. A tab click moves the highlight through pageHelper, maps
 * the tab index into statusFilter and reports it. A sort click changes sortField and sortOrder,
 * repaints arrows and colours in refreshSortViews, then reports. Every report hands sortField,
 * sortOrder and statusFilter together to the one registered listener. An optional peer instance is
 * kept on the same tab, but only its highlight moves; its filter and listener are left alone.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.DensityUtils;

import com.fenveto.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class GuessListIndicatorView extends LinearLayout {
    @BindView(R.id.magic_indicator_3)
    public MagicIndicator indicator;
    @BindView(R.id.ll_sort_time)
    public LinearLayout ll_sort_time;
    @BindView(R.id.iv_sort_time)
    public ImageView iv_sort_time;
    @BindView(R.id.tv_sort_time)
    public TextView tv_sort_time;
    @BindView(R.id.ll_sort_rate)
    public LinearLayout ll_sort_rate;
    @BindView(R.id.iv_sort_rate)
    public ImageView iv_sort_rate;
    @BindView(R.id.tv_sort_rate)
    public TextView tv_sort_rate;

    /**
     * Holds the tab selection for the indicator; handlePageSelected on it calls onSelected and
     * onDeselected on the titles, which is how a tab gets its highlight.
     */
    public FragmentContainerHelper pageHelper = new FragmentContainerHelper();
    /**
     * Both the tab count and each tab's text come from this array, so a fourth entry adds a tab,
     * but updateStatusFilter maps only indexes 0 to 2.
     */
    public String[] titles = new String[]{"全部", "进行中", "已结算"};
    public String sortField = "publish_time";
    /**
     * 1 shows the up arrow on the active sort, any other value the down arrow; the start value -1
     * with publish_time draws the time toggle highlighted and pointing down.
     */
    public int sortOrder = -1;
    public int statusFilter = -1;

    public GuessListIndicatorView peer;

    public interface OnSortChangeListener {
        void onSortChanged(String sortField, int sortOrder, int statusFilter);
    }

    public OnSortChangeListener listener;
    /**
     * Set after the first rate click and never cleared in this class, so leaving for the time sort
     * and coming back toggles the order instead of starting again at descending.
     */
    public boolean rateClicked = false;

    public GuessListIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public GuessListIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GuessListIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @OnClick
    public void clickSortRate() {
        sortField = "zdf";
        // The first click on the rate sort always starts descending; later clicks toggle the order
        if (rateClicked) {
            sortOrder = (sortOrder == 1) ? -1 : 1;
        } else {
            sortOrder = -1;
        }
        refreshSortViews();
        notifyListener();
        rateClicked = true;
    }

    @OnClick
    public void clickSortTime() {
        sortField = "publish_time";
        // Toggles whatever order either toggle left behind: after a first rate click set -1, a
        // time click gives 1, the up arrow.
        sortOrder = (sortOrder == 1) ? -1 : 1;
        refreshSortViews();
        notifyListener();
    }

    /**
     * The link is one-way: for two headers to follow each other, each must be given the other.
     */
    public void setPeer(GuessListIndicatorView peer) {
        this.peer = peer;
    }

    /**
     * Does nothing until setOnSortChangeListener has been called; otherwise it hands over all
     * three values at once, so the listener always gets the full query state.
     */
    public final void notifyListener() {
        if (listener != null) {
            listener.onSortChanged(sortField, sortOrder, statusFilter);
        }
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_guess_list_tabs, this);
        // Binding must come before initNavigator and refreshSortViews, which read indicator and
        // the sort views and would meet null fields without it.
        ButterKnife.bind(this);
        initNavigator();
        refreshSortViews();
    }

    public final void initNavigator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No underline is drawn; a tab shows it is chosen only through the colour,
                // background and size set in the title overrides below.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView titleView = new SimplePagerTitleView(context) {
                    @Override
                    public void onDeselected(int index, int totalCount) {
                        super.onDeselected(index, totalCount);
                        setTextColor(Color.parseColor("#333333"));
                        setBackgroundResource(R.drawable.shape_up_down_tab);
                        // Both states use a 26dp-high, wrap-width box with an 8dp right gap, so
                        // switching tabs changes only colour and background, not spacing.
                        LayoutParams params = new LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 26f));
                        params.rightMargin = DensityUtils.dp2px(getContext(), 8.0f);
                        setLayoutParams(params);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        super.onSelected(index, totalCount);
                        setTextColor(Color.parseColor("#E94222"));
                        setBackgroundResource(R.drawable.shape_up_down_tab_focus);
                        LayoutParams params = new LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(getContext(), 26f));
                        params.rightMargin = DensityUtils.dp2px(getContext(), 8.0f);
                        setLayoutParams(params);
                    }
                };
                titleView.setNormalColor(Color.parseColor("#333333"));
                titleView.setSelectedColor(Color.parseColor("#E94222"));
                titleView.setTextSize(12.0f);
                titleView.setText(titles[index]);
                // Each title's lambda captures its own index, so a click on the second tab passes
                // 1 on to onTabClick.
                titleView.setOnClickListener(v -> onTabClick(index, v));
                return titleView;
            }

            private void onTabClick(int index, View v) {
                pageHelper.handlePageSelected(index);
                updateStatusFilter(index);
                // Keep the linked indicator on the same tab
                if (peer != null) {
                    // selectTab only moves the peer's highlight and does not run its onTabClick,
                    // so the two never bounce calls back and forth.
                    peer.selectTab(index);
                }
            }

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.length;
            }
        });
        indicator.setNavigator(navigator);
        pageHelper.attachMagicIndicator(indicator);
    }

    public final void selectTab(int index) {
        // Unlike a tab click, this leaves statusFilter and the listener untouched.
        pageHelper.handlePageSelected(index);
    }

    /**
     * Sets the field and toggles the order like a click, but repaints without notifying the
     * listener; from order 1 it leaves -1.
     */
    public void setSortField(String field) {
        this.sortField = field;
        sortOrder = (sortOrder == 1) ? -1 : 1;
        refreshSortViews();
    }

    // Tab 0 shows all guesses (-1), tab 1 those in progress (0), tab 2 the settled ones (1)
    public final void updateStatusFilter(int index) {
        // An index outside 0 to 2 keeps the previous filter, yet the listener is still notified.
        if (index == 0) {
            statusFilter = -1;
        }
        if (index == 1) {
            statusFilter = 0;
        }
        if (index == 2) {
            statusFilter = 1;
        }
        notifyListener();
    }

    public final void refreshSortViews() {
        // Any field other than publish_time, not just zdf, highlights the rate side; the active
        // side gets color_E94222 and the direction arrow, the other side color_333333, and the
        // other side's arrow image is left as it was.
        if (sortField.equals("publish_time")) {
            tv_sort_time.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E94222));
            tv_sort_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            iv_sort_time.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_E94222));
            iv_sort_rate.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_333333));
            if (sortOrder == 1) {
                iv_sort_time.setImageResource(R.mipmap.ic_point_up);
            } else {
                iv_sort_time.setImageResource(R.mipmap.ic_point_down);
            }
        } else {
            tv_sort_rate.setTextColor(ContextCompat.getColor(getContext(), R.color.color_E94222));
            tv_sort_time.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
            iv_sort_rate.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_E94222));
            iv_sort_time.setColorFilter(ContextCompat.getColor(getContext(), R.color.color_333333));
            if (sortOrder == 1) {
                iv_sort_rate.setImageResource(R.mipmap.ic_point_up);
            } else {
                iv_sort_rate.setImageResource(R.mipmap.ic_point_down);
            }
        }
    }

    public void setOnSortChangeListener(OnSortChangeListener l) {
        listener = l;
    }
}
