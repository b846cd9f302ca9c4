/*
 * Stacks a BarChartPanel under a centered ProgressBar, and on invalidate() hides the spinner and
 * pushes the stored data, maximum and message into the panel.
 */
package com.fenveto.common.ctrl;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fenveto.common.entity.BarElement;

import java.util.List;

/**
 * 柱状图
 */
public class BarChartView extends RelativeLayout
{
	private BarChartPanel chartPanel;
	private ProgressBar progressBar;
	private List<BarElement> data;
	private int maxValue;
	/**
	 * Default fallback text, which the panel draws whenever maxValue is zero or less.
	 */
	private String emptyMsg = "暂无相关排名数据";

	public BarChartView(Context context)
	{
		super(context);
		init(context);
	}

	public BarChartView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public BarChartView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		chartPanel = new BarChartPanel(context);
		addView(chartPanel);

		progressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		addView(progressBar, params);
	}

	public void setLoading(boolean loading)
	{
		progressBar.setVisibility(loading ? VISIBLE : GONE);
	}

	@Override
	public void invalidate()
	{
		// The setters only store values, so this is where they reach the panel; the panel is still
		// null until init creates it.
		if (chartPanel != null)
		{
			setLoading(false);
			chartPanel.setMaxValue(maxValue);
			chartPanel.setErrorMsg(emptyMsg);
			chartPanel.setListBarData(data);
			chartPanel.invalidate();
		}
	}

	public void setListBarData(List<BarElement> data)
	{
		this.data = data;
	}

	public void setErrorMsg(String msg)
	{
		// A null argument keeps the current message, so the panel is always handed a non-null one.
		if (msg != null)
		{
			emptyMsg = msg;
		}
	}

	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
	}
}
