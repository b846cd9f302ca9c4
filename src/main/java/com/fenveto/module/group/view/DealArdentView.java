/*
 * Places a dot indicator along a horizontal range in proportion to value out of total. setValues
 * stores both numbers and calls updateIndicatorPosition. That method posts its work to view_range,
 * so the range's measured width is read after layout, and then sets the dot's left margin from it.
 */
package com.fenveto.module.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenveto.R;

public class DealArdentView extends LinearLayout {
    @BindView(R.id.iv_dot)
    public ImageView   iv_indicator;
    @BindView(R.id.view_range)
    public LinearLayout view_range;
    /**
     * Caches the range's measured width from the most recent posted run.
     */
    public int width;
    public int value;
    public int total;

    public DealArdentView(Context context) {
        super(context);
        initView(context);
    }

    public DealArdentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DealArdentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_deal_ardent, this);
        ButterKnife.bind(this);
    }

    public final void updateIndicatorPosition() {
        view_range.post(new Runnable() {
            @Override
            public void run() {
                width = view_range.getMeasuredWidth();
                LayoutParams params = (LayoutParams) iv_indicator.getLayoutParams();
                // The integer math multiplies before dividing. With a range 300 px wide, a value
                // of 2 and a total of 5, the margin is 2*300/5 = 120.
                int left = value * width / total;
                // When value reaches total the indicator is pinned flush to the right end.
                if (value >= total) {
                    params.leftMargin = width - iv_indicator.getMeasuredWidth();
                } else {
                    params.leftMargin = left;
                }
                iv_indicator.setLayoutParams(params);
            }
        });

    }

    /**
     * Each call posts a new runnable, and each runnable reads value and total when it runs. A
     * later call's numbers therefore win for every run still pending.
     */
    public void setValues(int value, int total) {
        this.value = value;
        this.total = total;
        updateIndicatorPosition();
    }
}
