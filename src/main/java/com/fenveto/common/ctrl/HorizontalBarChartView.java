/*
 * Wraps a bar-chart panel with a centered progress spinner. Callers set the list and maximum, then
 * call invalidate. invalidate hides the spinner, passes the stored data to the panel and redraws
 * only the panel.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenveto.common.entity.BarElement;

import java.util.List;

public class HorizontalBarChartView extends RelativeLayout {
    public HorizontalBarChartPanel chartPanel;

    public ProgressBar loadingBar;

    public List<BarElement> barList;
    public int maxValue;

    public HorizontalBarChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public HorizontalBarChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HorizontalBarChartView(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        this.chartPanel = new HorizontalBarChartPanel(context);
        addView(this.chartPanel);

        loadingBar = new ProgressBar(context);
        // This centers the spinner over the panel.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT, TRUE);
        addView(loadingBar, layoutParams);
    }

    public void setLoading(boolean loading) {
        // GONE also takes the spinner out of the layout, not just out of view.
        this.loadingBar.setVisibility(loading?VISIBLE:GONE);
    }

    @Override
    public void invalidate() {
        // The null check covers any invalidate call made before initView has created the panel.
        if (this.chartPanel != null) {
            setLoading(false);
            chartPanel.setMaxValue(maxValue);
            chartPanel.setListBarData(barList);
            chartPanel.invalidate();
        }
    }

    /**
     * The data is held here and reaches the panel only on the next invalidate.
     */
    public void setListBarData(List<BarElement> barList) {
        this.barList = barList;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

}
