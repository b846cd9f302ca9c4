/*
 * Draws a four-tab bar and marks the selected tab with a single ImageView that is moved and
 * resized under it. Clicks arrive through the binding at onClick, which maps each tab view id to
 * an index from 0 to 3 and ignores a click on the tab that is already current. A change goes to
 * updateSelection, which notifies the listener and then recomputes the marker's width, left margin
 * and image from the screen width. setCurrentTab takes the same path without the guard.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenveto.R;

import app.ui.DensityUtils;

public class CombRankTabView extends FrameLayout {

    @BindView(R.id.v_selected)
    public ImageView iv_selected;
    /**
     * Index from 0 to 3 of the selected tab, in the order the four tab ids appear in onClick. It
     * starts at 0.
     */
    public int currentTab = 0;
    public OnTabSelectedListener listener;
    public Context context;

    public CombRankTabView(Context context) {
        this(context, null);
    }

    public CombRankTabView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CombRankTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_comb_rank_tab, this, true);
        ButterKnife.bind(this);
        setImageViewWidth(context);
    }

    private void setImageViewWidth(Context context) {
        // The initial marker width is a quarter of the screen plus dip2px(context, 4). The
        // layout's own margin and image stay until updateSelection first runs.
        int width = DensityUtils.getScreenWidth(context) / 4 + DensityUtils.dip2px(context, 4);
        LayoutParams lp = (LayoutParams) iv_selected.getLayoutParams();
        lp.width = width;
        iv_selected.setLayoutParams(lp);
    }

    @OnClick({R.id.view_hold_yield_tab, R.id.view_latest_year_yield_tab, R.id.view_latest_month_yield_tab, R.id.view_latest_week_yield_tab})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_hold_yield_tab:
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                updateSelection();
                break;
            case R.id.view_latest_year_yield_tab:
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                updateSelection();
                break;
            case R.id.view_latest_month_yield_tab:
                if (currentTab == 2) {
                    return;
                }
                currentTab = 2;
                updateSelection();
                break;
            case R.id.view_latest_week_yield_tab:
                if (currentTab == 3) {
                    return;
                }
                currentTab = 3;
                updateSelection();
                break;
        }
    }

    public final void updateSelection() {
        // The listener is told before the marker moves, and on every call. That includes
        // setCurrentTab with the index already current.
        if (listener != null) {
            listener.onTabSelected(currentTab);
        }
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Tabs 1 and 2 get a wider marker than tabs 0 and 3. For example, with a screen width of
        // 1080 and dip2px returning 21 for 7 and 42 for 14, the width is 291 for tabs 0 and 3 and
        // 312 for tabs 1 and 2.
        int width = screenWidth / 4 + DensityUtils.dip2px(context, 7);
        if (currentTab == 1 || currentTab == 2) {
            width = screenWidth / 4 + DensityUtils.dip2px(context, 14);
        }

        LayoutParams lp = (LayoutParams) iv_selected.getLayoutParams();
        lp.width = width;

        // Each tab slot is a quarter of the screen wide, and tabs after the first shift back by
        // dip2px(context, 7). On a 1080 screen with that value at 21, tab 2 gets 540 - 21 = 519
        // and tab 3 gets 810 - 21 = 789.
        float leftMargins = screenWidth / 4F;
        lp.leftMargin = (int) (currentTab * leftMargins);
        if (currentTab != 0) {
            lp.leftMargin = (int) (leftMargins * currentTab) - DensityUtils.dip2px(context, 7);
        }

        iv_selected.setLayoutParams(lp);

        // An index outside 0 to 3 still changes the width and margin but leaves the image
        // unchanged.
        if (currentTab == 0) {
            iv_selected.setImageResource(R.drawable.simulation_top_yield);
        } else if (currentTab == 1) {
            iv_selected.setImageResource(R.drawable.simulation_top_nearly_a_year);
        } else if (currentTab == 2) {
            iv_selected.setImageResource(R.drawable.simulation_top_nearly_30_day);
        } else if (currentTab == 3) {
            iv_selected.setImageResource(R.drawable.simulation_top_nearly_7_day);
        }
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        updateSelection();
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int currentTab);
    }
}
