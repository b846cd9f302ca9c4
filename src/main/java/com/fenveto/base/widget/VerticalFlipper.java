/*
 * Shows each item of a list as a plain TextView child of a ViewFlipper, using the item's toString.
 * The view starts hidden. setData replaces the list and rebuilds every child, and hides the view
 * again when the list is null or empty.
 */
package com.fenveto.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

public class VerticalFlipper<T> extends ViewFlipper {

	/**
	 * Kept from the constructor because refreshViews needs it to create the TextViews.
	 */
	public Context context;
	public List<T> data=new ArrayList<T>();

	public final void refreshViews() {
		if (data == null || data.size() == 0) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			removeAllViews();
			int size=data.size();
			for (int position = 0; position < size; position++) {
				TextView view=new TextView(context);
				view.setText(data.get(position).toString());
				addView(view);
			}
		}
	}

	public VerticalFlipper(Context context) {
		super(context);
		initView(context);
	}

	public final void initView(Context context) {
		this.context = context;
		setVisibility(View.GONE);
	}

	public VerticalFlipper(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setData(List<T> data) {
		this.data = data;
		refreshViews();
	}

}
