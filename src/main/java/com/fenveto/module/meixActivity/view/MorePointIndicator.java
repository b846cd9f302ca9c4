/*
 * Draws a horizontal strip of page indicators in which the selected position is a wider bar and
 * every other position is a faded dot. setIndicatorCount builds the first row with the bar at
 * position 0. setCurrentIndex rebuilds the whole row around a new position and then scrolls the
 * strip in steps of one dot. currentIndex holds the previous position between calls, and
 * setCurrentIndex compares against it to choose the scroll direction.
 */
package com.fenveto.module.meixActivity.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

import java.util.ArrayList;

import app.ui.DensityUtils;

/**
 * 描述：多点指示器
 *
 * @class: MorePointIndicator
 */
public class MorePointIndicator extends LinearLayout {

    @BindView(R.id.ll_indicator_area)
    public LinearLayout ll_indicator_area;
    @BindView(R.id.scroll_view_indicator)
    public HorizontalScrollView scroll_view_indicator;

    /**
     * Starts at 0 to match the bar that setIndicatorCount puts first.
     */
    public int currentIndex = 0;
    /**
     * Defaults to 5 positions (indexes 0 to 4) until setIndicatorCount replaces it;
     * setCurrentIndex loops over this value.
     */
    public int indicatorCount = 5;

    public MorePointIndicator(Context context) {
        super(context);
        new ArrayList<>();
        initView(context);
    }

    public MorePointIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ArrayList<>();
        initView(context);
    }

    public MorePointIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        initView(context);
    }

    /**
     * A dot is 4dp square at half opacity with a 3dp right margin, so one dot plus its gap spans
     * 7dp; the last view gets no margin, so the row has no trailing gap.
     */
    public final TextView createDotView(boolean isLast) {
        TextView indicator = new TextView(getContext());
        indicator.setBackgroundResource(R.drawable.drawable_blue_corener_4_point);
        indicator.setAlpha(0.5f);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = DensityUtils.dip2px(getContext(), 4);
        params.height = DensityUtils.dip2px(getContext(), 4);
        params.rightMargin = isLast ? 0 : DensityUtils.dip2px(getContext(), 3);
        indicator.setLayoutParams(params);
        return indicator;
    }

    /**
     * The bar is 10dp by 4dp at full opacity and follows the same margin rule as the dots.
     */
    public final TextView createBarView(boolean isLast) {
        TextView indicator = new TextView(getContext());
        indicator.setBackgroundResource(R.drawable.drawable_blue_corener_4_point);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.width = DensityUtils.dip2px(getContext(), 10);
        params.height = DensityUtils.dip2px(getContext(), 4);
        params.rightMargin = isLast ? 0 : DensityUtils.dip2px(getContext(), 3);
        indicator.setLayoutParams(params);
        return indicator;
    }

    /**
     * The layout is inflated into this view first, because ButterKnife looks up both fields among
     * the inflated children.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_more_point_indicator, this);
        ButterKnife.bind(this);
        onViewsBound();
    }

    public final void onViewsBound() {

    }


    /**
     * Clears the row and adds indicatorCount views with the bar at index, so an index outside 0 to
     * indicatorCount-1 leaves only dots.
     */
    public void setCurrentIndex(int index) {
        ll_indicator_area.removeAllViews();
        for (int i = 0; i < indicatorCount; i++) {
            if (i == index) {
                ll_indicator_area.addView(createBarView(i == indicatorCount - 1));
            } else {
                ll_indicator_area.addView(createDotView(i == indicatorCount - 1));
            }
        }
        // One step is the pitch of one dot: 4dp of width plus 3dp of margin.
        int distance = DensityUtils.dip2px(getContext(), 7);
        // Moving forward scrolls to an absolute offset once index reaches 4; index 5 scrolls to 2
        // steps, which is 14dp. Moving back scrolls one step left only while index is at most
        // indicatorCount-5. With 10 positions, going from 6 to 5 scrolls back but going from 8 to
        // 7 does not. An unchanged index never scrolls.
        if (currentIndex < index) {
            if (index >= 4) {
                scroll_view_indicator.smoothScrollTo(distance * (index - 3), 0);
            }
        } else if (currentIndex > index) {
            if (index <= indicatorCount - 5) {
                scroll_view_indicator.smoothScrollTo(scroll_view_indicator.getScrollX() - distance, 0);
            }
        }
        currentIndex = index;
    }

    /**
     * Appends views to the row without resetting currentIndex; setCurrentIndex is what clears the
     * row and rebuilds it.
     */
    public void setIndicatorCount(int indicatorCount) {
        this.indicatorCount = indicatorCount;
        for (int i = 0; i < indicatorCount; i++) {
            if (i == 0) {
                ll_indicator_area.addView(createBarView(i == indicatorCount - 1));
            } else {
                ll_indicator_area.addView(createDotView(i == indicatorCount - 1));
            }
        }

        // On API 23 and above, each scroll is logged with its horizontal offset; a later call
        // replaces the listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scroll_view_indicator.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    Log.e("onScrollChange", "scrollX" + scrollX);
                }
            });
        }
    }


}
