/*
 * A five-tab selector row in which one ImageView, iv_selected, is moved, resized and given a new
 * image to mark the chosen tab. Construction inflates the layout, binds the indicator and sets its
 * starting width. A tap on tv_tab_0 to tv_tab_4, or a call to setCurrentTab, stores the index in
 * currentTab and runs refreshSelection. refreshSelection first notifies the listener, then
 * recomputes the indicator's width, left margin and image from currentTab.
 */
package com.fenveto.module.analysis.view;

import com.fenveto.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.DensityUtils;

public class AnalysisRankTabView extends FrameLayout {

    /**
     * Kept so that refreshSelection can read the screen width and convert dp values.
     */
    public Context context;
    @BindView(R.id.iv_selected)
    public ImageView iv_selected;
    /**
     * Index of the selected tab, 0 to 4 when set by a tap; it starts at 0 with no refresh having
     * run.
     */
    public int currentTab = 0;
    /**
     * Only the width formulas divide by this; the left-margin math below divides by a fixed 5f.
     */
    public int tabCount = 5;
    public TabChangeListener listener;

    public AnalysisRankTabView(Context context) {
        this(context, null);
    }

    public AnalysisRankTabView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public AnalysisRankTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void setImageViewWidth(Context context) {
        // One tab's share of the screen plus 7dp; for example, a 1080px screen at density 3 gives
        // 1080/5 + 21 = 237px. The left margin is left untouched here.
        int width = DensityUtils.getScreenWidth(context) / tabCount + DensityUtils.dp2px(this.context, 7f);
        FrameLayout.LayoutParams params = (LayoutParams)iv_selected.getLayoutParams();
        params.width = width;
        iv_selected.setLayoutParams(params);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_analysis_rank_tab_view, this, true);
        ButterKnife.bind(this);
        setImageViewWidth(context);
    }

    public interface TabChangeListener {
        void onTabChanged(int position);
    }

    /**
     * The listener fires before the layout changes, and it fires on every call, even when
     * currentTab holds the same value as before.
     */
    public final void refreshSelection() {
        if (listener != null) {
            listener.onTabChanged(currentTab);
        }
        //根据current-selected更新UI
        int screenWidth = DensityUtils.getScreenWidth(context);
        // Tabs 2 and 3 widen by 14dp instead of 7dp; every other index, including ones outside 0
        // to 4, keeps initWidth.
        int initWidth = screenWidth / tabCount + DensityUtils.dp2px(context, 7f);
        int w = initWidth;
        if (currentTab == 2) {
            w = screenWidth / tabCount + DensityUtils.dp2px(context, 14f);
        } else if (currentTab == 3) {
            w = screenWidth / tabCount + DensityUtils.dp2px(context, 14f);
        }
        FrameLayout.LayoutParams params = (LayoutParams)iv_selected.getLayoutParams();
        params.width = w;
        // Float division keeps each tab's width exact until the final cast; for example, at 1080px
        // tab 3 starts at 648px before the offset below.
        float eachTabWidth = screenWidth / 5f;
        params.leftMargin = (int)(eachTabWidth * currentTab);
        // Tab 0 stays at margin 0, tab 1 moves 4dp left, and every higher index moves 7dp left; so
        // on a 1080px screen at density 3, tab 3 lands at 648 - 21 = 627px.
        if (currentTab == 0) {
        } else if (currentTab == 1) {
            params.leftMargin = (int)(eachTabWidth * currentTab) - DensityUtils.dp2px(context, 4f);
        } else {
            params.leftMargin = (int)(eachTabWidth * currentTab) - DensityUtils.dp2px(context, 7f);
        }
        iv_selected.setLayoutParams(params);

        // Each index from 0 to 4 picks its own drawable; any other index keeps the previous image.
        if (currentTab == 0) {
            iv_selected.setImageResource(R.mipmap.ic_iv_selected);
        } else if (currentTab == 1) {
            iv_selected.setImageResource(R.mipmap.ic_iv_selected_5);
        } else if (currentTab == 2) {
            iv_selected.setImageResource(R.mipmap.ic_iv_selected_3);
        } else if (currentTab == 3) {
            iv_selected.setImageResource(R.mipmap.ic_iv_selected_2);
        } else if (currentTab == 4) {
            iv_selected.setImageResource(R.mipmap.ic_iv_selected_4);
        }
    }

    @OnClick({R.id.tv_tab_0, R.id.tv_tab_1, R.id.tv_tab_2, R.id.tv_tab_3, R.id.tv_tab_4})
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        // Every tab id is routed here. Tapping the tab that is already current returns early, so
        // neither the listener nor the layout is touched.
        switch(view.getId()) {
            case R.id.tv_tab_0:
                if (currentTab == 0) {
                    return;
                }
                currentTab = 0;
                refreshSelection();
                break;
            case R.id.tv_tab_1:
                if (currentTab == 1) {
                    return;
                }
                currentTab = 1;
                refreshSelection();
                break;
            case R.id.tv_tab_2:
                if (currentTab == 2) {
                    return;
                }
                currentTab = 2;
                refreshSelection();
                break;
            case R.id.tv_tab_3:
                if (currentTab == 3) {
                    return;
                }
                currentTab = 3;
                refreshSelection();
                break;
            case R.id.tv_tab_4:
                if (currentTab == 4) {
                    return;
                }
                currentTab = 4;
                refreshSelection();
                break;
            // Ids not listed in the annotation never reach here, so this branch does nothing.
            default:
                break;
        }
    }

    /**
     * Unlike a tap, this neither skips an unchanged index nor checks the range, so it always
     * notifies the listener and re-lays the indicator.
     */
    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        refreshSelection();
    }

    /**
     * May be null, because refreshSelection checks before calling it. No refresh runs at
     * construction, so a newly set listener hears nothing until the next change.
     */
    public void setListener(TabChangeListener tabChangeListener) {
        listener = tabChangeListener;
    }
}
